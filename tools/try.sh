#!/usr/bin/env bash
# A helper's try without Maven: the lead's last build (target/classes) overlaid by the helper's own check
# (tools/check.py NAME ...: its classes in /tmp/check-NAME/out and kout, its resource table and R in
# /tmp/check-NAME/r, with the last build's resource ids kept), from the project's root:
#   tools/try.sh NAME TestClass...         the given tests under src/test/java, as tools/runtest.sh runs them
#   tools/try.sh NAME --screens [REGEX]    the sweep of ../shared/screens over the manifest's screens
set -euo pipefail
name=$1; shift
chk=/tmp/check-$name; out=/tmp/try-$name
rm -rf "$out"; mkdir -p "$out/classes" "$out/r"
cp="$(cat target/test-classpath.txt):target/classes"
over=""
if [ -f "$chk/r/resources.ap_" ] && [ target/public.xml -nt "$chk/r/resources.ap_" ]; then
  echo "the lead's build is newer than your check: run tools/check.py $name ... again first" >&2; exit 2
fi
if [ -f "$chk/r/resources.ap_" ]; then
  # the helper's R, compiled: its new resources' ids (the old ones are those of the last build)
  find "$chk/r" -name R.java > "$out/rsrcs"
  javac -nowarn -encoding UTF-8 -proc:none -implicit:none -d "$out/r" @"$out/rsrcs"
  over="$chk/out:$chk/kout:$out/r:"
  apk=$chk/r/resources.ap_
else
  apk=$PWD/target/resources.ap_
fi
# the named tests (and what they use, through the source path): others' tests in progress need not compile
if [ "${1:-}" = "--screens" ]; then
  echo "$(dirname "$0")/../../shared/screens.d/ScreenSweep.java" > "$out/srcs"
else
  for t in "$@"; do echo "src/test/java/${t//.//}.java"; done > "$out/srcs"
fi
# and the shadows that robolectric.properties loads for every run
sed -n 's/^shadows=//p' src/test/resources/robolectric.properties | tr ',' '\n' | sed 's/[[:space:]]//g; /^$/d; s#\$.*##; s#\.#/#g; s#^#src/test/java/#; s#$#.java#' >> "$out/srcs"
javac -nowarn -encoding UTF-8 -proc:none -sourcepath src/test/java -d "$out/classes" -cp "$over$cp" @"$out/srcs"
cp -r src/test/resources/. "$out/classes/"
mkdir -p "$out/classes/com/android/tools"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.mobile.boe
PROPS
run() { java -Xmx3g -Drobolectric.usePreinstrumentedJars=false "$@"; }
if [ "${1:-}" != "--screens" ]; then
  run -cp "$out/classes:$over$cp" org.junit.runner.JUnitCore "$@"
  exit
fi
only=${2:-}; tsv=$out/screens.tsv; from=0
while :; do
  run -Dout="$tsv" -Dfrom=$from ${only:+-Donly="$only"} -cp "$out/classes:$over$cp" \
    org.junit.runner.JUnitCore com.mobile.boe.ScreenSweep > "$out/log" 2>&1 || true
  last=$(tail -n1 "$tsv" 2>/dev/null)
  [ -n "$last" ] && [ "$(awk -F'\t' '{print NF}' <<<"$last")" -le 3 ] || break
  from=$(( $(cut -f1 <<<"$last") + 1 )); echo >> "$tsv"
done
grep -v '^$' "$tsv" | cut -f2- | cut -c1-400
echo "details: $tsv, log: $out/log"
