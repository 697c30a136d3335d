#!/usr/bin/env python3
"""A part's own compile check, light enough for several helpers at once.

Usage (from the project's root):  python3 tools/check.py NAME PATH... [--kotlin]
PATHs are folders or files under src/main/java (or stubs/). javac compiles the .java files under them
(pieces such as A.2.java left out); what they use is found through the source path
(src/main/java, stubs, and R, which aapt writes anew from src/main/res into /tmp/check-NAME/r) and the class path (target/classpath.txt and the AARs' classes.jar under target/aar).
With --kotlin, kotlinc first checks the .kt files under the PATHs against the Java sources.
Writes /tmp/check-NAME/errors.txt (the compilers' output) and /tmp/check-NAME/gaps.tsv
(kind, symbol, where, used at), and prints a summary for the files under the PATHs only.
"""
import collections, glob, os, re, subprocess, sys
# Lombok runs as the pom runs it (the code's @SneakyThrows)
LOMBOK = os.path.expanduser("~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar")
PARCELIZE = "-Xplugin=" + os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin/kotlin-parcelize-compiler/1.9.24/kotlin-parcelize-compiler-1.9.24.jar")

args = [a for a in sys.argv[1:] if not a.startswith("--")]
kotlin = "--kotlin" in sys.argv
name, paths = args[0], args[1:]
work = f"/tmp/check-{name}"
os.makedirs(work + "/out", exist_ok=True)
# the AARs' classes as unpacked, not target/classes, where an earlier build's classes would stand in
# for files that no longer compile
cp = ":".join([open("target/classpath.txt").read().strip()] + sorted(glob.glob("target/aar/*/classes.jar")))
piece = re.compile(r"\.\d+\.(java|kt)$")

def files(ext):
    out = []
    for p in paths:
        full = p if p.startswith(("src/", "stubs")) else "src/main/java/" + p
        if os.path.isfile(full):
            out.append(full)
        else:
            out += glob.glob(full + "/**/*." + ext, recursive=True)
    return sorted(f for f in set(out) if f.endswith("." + ext) and not piece.search(f))

log = ""
r = subprocess.run(["bash", "tools/prepare.sh", "--r-only", work + "/r"], capture_output=True, text=True)
if r.returncode:
    print("aapt failed (the resources are broken; fix yours):\n" + r.stdout[-3000:] + r.stderr[-3000:])
    sys.exit(1)
kts = files("kt")
if kotlin and kts:
    kc = glob.glob(os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.24/*.jar"))
    deps = [glob.glob(os.path.expanduser(f"~/.m2/repository/org/jetbrains/{p}/*.jar")) for p in
            ("kotlin/kotlin-stdlib/1.9.24", "kotlin/kotlin-script-runtime/1.9.24", "kotlin/kotlin-reflect/1.6.10",
             "kotlin/kotlin-daemon-embeddable/1.9.24", "intellij/deps/trove4j/1.0.20200330", "annotations/13.0")]
    kcp = ":".join(kc + [j for d in deps for j in d])
    r = subprocess.run(["java", "-Xmx3g", "-cp", kcp, "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                        "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", PARCELIZE, "-Xnullability-annotations=@android.annotation:warn", "-Xnullability-annotations=@androidx.annotation:warn", "-Xjvm-default=all", "-d", work + "/kout",
                        "-cp", cp, "-Xjava-source-roots=src/main/java,stubs," + work + "/r"] + kts,
                       capture_output=True, text=True)
    log += r.stdout + r.stderr
jav = files("java")
if jav:
    with open(work + "/srcs", "w") as fh:
        fh.write("\n".join(jav))
    r = subprocess.run(["javac", "-J-Xmx3g", "-nowarn", "-Xmaxerrs", "1000000", "-processorpath", LOMBOK, "-encoding", "UTF-8",
                        "-implicit:none", "-sourcepath", "src/main/java:stubs:" + work + "/r",
                        "-d", work + "/out", "-cp", cp + ":" + work + "/kout:target/kotlin-classes", "@" + work + "/srcs"],
                       capture_output=True, text=True)
    log += r.stderr
open(work + "/errors.txt", "w").write(log)

mine = set(jav) | set(kts)
rows = []
lines = log.splitlines()
jerr = re.compile(r"^(.*\.java):(\d+): error: (.*)$")
kerr = re.compile(r"^(?:e: )?(?:file://)?(/?.*\.kt):(\d+):\d+:? (?:error: )?(.*)$")
for i, l in enumerate(lines):
    m = jerr.match(l) or kerr.match(l)
    if not m:
        continue
    path, line, msg = m.groups()
    path = os.path.relpath(path) if path.startswith("/") else path
    pm = re.match(r"package (\S+) does not exist", msg)
    if pm:
        rows.append(("package", pm.group(1), "", path, line))
    elif msg == "cannot find symbol":
        sym = loc = ""
        for k in lines[i + 1:i + 6]:
            if k.strip().startswith("symbol:"):
                sym = k.split(":", 1)[1].strip()
            elif k.strip().startswith("location:"):
                loc = k.split(":", 1)[1].strip()
                break
        kind, _, nm = sym.partition(" ")
        rows.append((kind, nm, loc, path, line))
    elif msg.startswith("unresolved reference"):
        rows.append(("kotlin", msg.split(":", 1)[-1].strip(), "", path, line))
    else:
        rows.append(("error", msg, "", path, line))
with open(work + "/gaps.tsv", "w") as fh:
    fh.write("kind\tsymbol\twhere\tused at\n")
    for k, s, w, p, ln in rows:
        fh.write(f"{k}\t{s}\t{w}\t{p}:{ln}\n")
inpart = [r for r in rows if r[3] in mine]
bad = collections.Counter(r[3] for r in inpart)
print(f"{len(jav)} java, {len(kts) if kotlin else 0} kotlin files checked; {len(inpart)} errors in them "
      f"({len(rows) - len(inpart)} more in files they use); {len(mine) - len(bad)} of {len(mine)} files clean")
syms = collections.Counter((r[0], r[1] if r[0] == "package" or not r[2].startswith("package") else r[2].split()[-1] + "." + r[1])
                           for r in inpart if r[0] in ("class", "package", "kotlin"))
for (k, s), n in syms.most_common(40):
    print(f"{n:6d}  {k} {s}")
print(f"details: {work}/gaps.tsv, {work}/errors.txt")
