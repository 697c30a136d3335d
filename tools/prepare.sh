#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml), from the project's root:
#  1. unpacks each AAR that target/aars holds: its classes.jar into target/classes (a pre-AndroidX one
#     moved to AndroidX first, as the Android build's Jetifier does), its res/ for aapt;
#  2. links src/main/res and the AARs' res/ with Debian's aapt against Debian's framework-res.apk,
#     writing R for com.mobile.boe, for every package in tools/r-packages.txt and for each AAR's package;
#  3. writes com/android/tools/test_config.properties, by which Robolectric finds the table and the manifest;
#  4. lays target/build-src and target/build-stubs: a link to each source file that build/sources.txt names
#     (src/main/java/... and stubs/...).
set -euo pipefail
T=target
# tools/prepare.sh --r-only DIR: only write R into DIR (a helper's own check, tools/check.py)
R_OUT=$T/generated-sources/r; APK=$T/resources.ap_; R_ONLY=
if [ "${1:-}" = "--r-only" ]; then R_ONLY=1; R_OUT=$2; APK=$2/resources.ap_; fi
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/aar $T/classes "$R_OUT" $T/test-classes/com/android/tools

res_args=()
packages=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  done_mark=$T/classes/META-INF/aar-$name.done
  if [ -z "$R_ONLY" ] && { [ ! -f "$done_mark" ] || [ "$aar" -nt "$done_mark" ]; }; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      # a pre-AndroidX library: its references to the support library are moved to AndroidX,
      # as the Android build's Jetifier does (tools/jetifier-rules.txt)
      if unzip -p "$dir/classes.jar" | grep -acE 'Landroid/support/(annotation|design|v7/widget|v4/view|v4/widget|v4/content)/' > /dev/null; then
        java -cp "$(ls $T/tools/*.jar | paste -sd: -)" org.pantsbuild.jarjar.Main process tools/jetifier-rules.txt \
          "$dir/classes.jar" "$dir/classes-jetified.jar"
        mv "$dir/classes-jetified.jar" "$dir/classes.jar"
      fi
      unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    fi
    # aapt v1 rejects <id name=".."/> in values: write it as <item type="id" name=".."/>
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    mkdir -p $T/classes/META-INF; touch "$done_mark"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
while read -r p; do [ -n "$p" ] && packages+=("$p"); done < tools/r-packages.txt
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

pub=(); [ -z "$R_ONLY" ] && pub=(-P $T/public.xml)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
if [ -n "$R_ONLY" ] && [ -f $T/public.xml ]; then
  # a helper's check: the ids of the lead's last build stay (target/public.xml), so that its classes, whose
  # R constants javac inlined, still match the table; new resources take the ids after them
  # first as the lead's build links them (no ids kept): what it refuses, the build refuses
  aapt package -f --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" -F "$R_OUT/plain.ap_" || exit 1
  rm -rf "$R_OUT/res"; cp -rl src/main/res "$R_OUT/res"
  cp $T/public.xml "$R_OUT/res/values/zz_public.xml"
  grep 'type="id"' $T/public.xml | sed -E 's#.*name="([^"]+)".*#<item type="id" name="\1"/>#' \
    | { echo '<resources>'; cat; echo '</resources>'; } > "$R_OUT/res/values/zz_public_ids.xml"
  for _ in 1 2 3 4; do
    if aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S "$R_OUT/res" \
        "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" -J "$R_OUT" --extra-packages "$extra" -F "$APK" > "$R_OUT/aapt.log" 2>&1; then
      exit 0
    fi
    # a resource gone since that build: its id is not kept
    bad=$(grep -oE 'Public symbol [a-z]+/[^ ]+ declared' "$R_OUT/aapt.log" | awk '{print $3}' | sort -u)
    [ -n "$bad" ] || { cat "$R_OUT/aapt.log" >&2; exit 1; }
    for b in $bad; do sed -i "/type=\"${b%%/*}\" name=\"${b#*/}\"/d" "$R_OUT/res/values/zz_public.xml"; done
  done
  cat "$R_OUT/aapt.log" >&2; exit 1
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$R_OUT" --extra-packages "$extra" \
  -F "$APK" "${pub[@]}"
[ -n "$R_ONLY" ] && exit 0

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.mobile.boe
PROPS

rm -rf $T/build-src $T/build-stubs; mkdir -p $T/build-src $T/build-stubs
cat build/sources.txt 2>/dev/null | sed 's/#.*//; s/[[:space:]]*$//' | { grep -v '^$' || true; } | sort -u | while read -r f; do
  case "$f" in
    stubs/*) link=$T/build-stubs/${f#stubs/}; target=$PWD/$f ;;
    *) link=$T/build-src/$f; target=$PWD/src/main/java/$f ;;
  esac
  mkdir -p "$(dirname "$link")"
  ln -s "$target" "$link"
done
