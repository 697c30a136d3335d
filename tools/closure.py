#!/usr/bin/env python3
"""Finds the largest set of the project's source files that compile together, and writes it to build/sources.txt.

Run from the project's root (the lead's tool; ~5-15 min):  python3 tools/closure.py [--shrink]
Each round: kotlinc checks the .kt files still in the set against the Java files still in the set, then javac
compiles the .java files against the Kotlin classes; every file with an error leaves the set. It ends when a round
drops nothing. The stand-ins of stubs/ take part as "stubs/..." entries; R is always in the build.
Writes build/sources.txt (paths under src/main/java, and stubs/... for the stand-ins) and build/left-out.tsv
(each file left out, with its first error, or the file it imports that is left out).
"""
import glob, os, re, shutil, subprocess, sys
# Lombok runs as the pom runs it (the code's @SneakyThrows)
LOMBOK = os.path.expanduser("~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar")
PARCELIZE = "-Xplugin=" + os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin/kotlin-parcelize-compiler/1.9.24/kotlin-parcelize-compiler-1.9.24.jar")

W = "target/closure"
os.makedirs(W, exist_ok=True)
piece = re.compile(r"\.\d+\.(java|kt)$")
ROOT = "src/main/java/"
allf = sorted(f[len(ROOT):] for f in glob.glob(ROOT + "**/*.*", recursive=True)
              if f.endswith((".java", ".kt")) and not piece.search(f))
# the stand-ins of stubs/ take part too, named "stubs/..." (one may use a class of the app's own)
allf += sorted(glob.glob("stubs/**/*.java", recursive=True))
subprocess.run(["bash", "tools/prepare.sh", "--r-only", W + "/r"], check=True, capture_output=True)
rfiles = sorted(glob.glob(W + "/r/**/*.java", recursive=True))
# the AARs' classes as unpacked, not target/classes, where an earlier build's classes would stand in
# for files that no longer compile
cp = ":".join([open("target/classpath.txt").read().strip()] + sorted(glob.glob("target/aar/*/classes.jar")))
kc = glob.glob(os.path.expanduser("~/.m2/repository/org/jetbrains/kotlin/kotlin-compiler-embeddable/1.9.24/*.jar"))
kdeps = [j for p in ("kotlin/kotlin-stdlib/1.9.24", "kotlin/kotlin-script-runtime/1.9.24", "kotlin/kotlin-reflect/1.6.10",
                     "kotlin/kotlin-daemon-embeddable/1.9.24", "intellij/deps/trove4j/1.0.20200330", "annotations/13.0")
         for j in glob.glob(os.path.expanduser(f"~/.m2/repository/org/jetbrains/{p}/*.jar"))]
def path(f):
    return f if f.startswith("stubs/") else ROOT + f

first_err = {}
cand = set(allf)
if "--shrink" in sys.argv:
    # start from the last list: only take out what no longer compiles (quick, after small changes)
    # and what was written or changed since that list was made
    since = os.path.getmtime("build/sources.txt")
    cand &= set(l.strip() for l in open("build/sources.txt") if l.strip()) | {f for f in allf if os.path.getmtime(path(f)) > since}
    if os.path.exists("build/left-out.tsv"):
        for l in open("build/left-out.tsv"):
            f, _, e = l.rstrip("\n").partition("\t")
            first_err[f] = e
# who imports whom, by explicit single-class imports: a file that imports a class whose file left the set fails too
byclass = {}
for f in allf:
    byclass.setdefault(f.removeprefix("stubs/").rsplit(".", 1)[0].replace("/", "."), f)
importers = {}
imp = re.compile(r"^import\s+([\w.]+)\s*;?\s*$", re.M)
bypkg = {}
for f in allf:
    bypkg.setdefault(os.path.dirname(f.removeprefix("stubs/")), []).append(f)
# comments name classes that the code doesn't use: they make no edge
uncomment = re.compile(r"/\*.*?\*/|//[^\n]*", re.S)
texts = {f: uncomment.sub("", open(path(f), errors="replace").read()) for f in allf}
for f in allf:
    for c in imp.findall(texts[f]):
        if c in byclass and byclass[c] != f:
            importers.setdefault(byclass[c], set()).add(f)
    # and by simple name within the package
    name = os.path.basename(f).rsplit(".", 1)[0]
    pkg = os.path.dirname(f.removeprefix("stubs/"))
    word = re.compile(r"\b" + re.escape(name) + r"\b")
    users = [g for g in bypkg.get(pkg, []) if g != f]
    for g in users:
        if word.search(texts[g]):
            importers.setdefault(f, set()).add(g)

def spread(drop):
    todo = list(drop)
    while todo:
        f = todo.pop()
        for g in importers.get(f, ()):
            if g in cand and g not in drop:
                drop[g] = "imports " + f
                todo.append(g)

def lay(files):
    src = W + "/src"
    shutil.rmtree(src, ignore_errors=True)
    shutil.rmtree(W + "/stubsrc", ignore_errors=True)
    for f in files:
        link = W + "/stubsrc/" + f[6:] if f.startswith("stubs/") else f"{src}/{f}"
        os.makedirs(os.path.dirname(link), exist_ok=True)
        os.symlink(os.path.abspath(path(f)), link)
    return src

def rel(p):
    p = p.replace("file://", "")
    for pre in (os.path.abspath(W + "/stubsrc") + "/", W + "/stubsrc/"):
        if p.startswith(pre):
            return "stubs/" + p[len(pre):]
    for pre in (os.path.abspath(W + "/src") + "/", W + "/src/", os.path.abspath(ROOT) + "/", ROOT):
        if p.startswith(pre):
            return p[len(pre):]
    return os.path.relpath(p) if p.startswith("/") else p

def by_class(fqn):
    pkg, _, name = fqn.rpartition(".")
    for f in cand:
        if f.endswith(".kt") and f.startswith(pkg.replace(".", "/") + "/"):
            if re.search(r"\b(class|object|interface)\s+" + re.escape(name) + r"\b", open(path(f), errors="replace").read()):
                return f
    return None

rounds = 0
while True:
    rounds += 1
    cand = {f for f in cand if os.path.exists(path(f))}  # a file removed meanwhile
    src = lay(sorted(cand))
    drop = {}
    kts = [f"{src}/{f}" for f in sorted(cand) if f.endswith(".kt")]
    kout = W + "/kout"
    shutil.rmtree(kout, ignore_errors=True)
    if kts:
        r = subprocess.run(["java", "-Xmx6g", "-cp", ":".join(kc + kdeps), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn", PARCELIZE, "-Xnullability-annotations=@android.annotation:warn", "-Xnullability-annotations=@androidx.annotation:warn", "-Xjvm-default=all", "-d", kout, "-cp", cp,
                            f"-Xjava-source-roots={src},{W}/stubsrc,{W}/r"] + kts, capture_output=True, text=True)
        out = r.stdout + r.stderr
        for l in out.splitlines():
            m = re.match(r"^(?:e: )?(?:file://)?(/?[^:\s]+\.kt):(\d+):\d+:? (?:error: )?(.*)$", l)
            if m:
                f = rel(m.group(1))
                if f in cand:
                    drop.setdefault(f, f"{m.group(2)}: {m.group(3)}")
            m = re.match(r"^\s+class ([\w.]+), unresolved supertypes: (.*)$", l)
            if m:
                f = by_class(m.group(1))
                if f:
                    drop.setdefault(f, "unresolved supertypes: " + m.group(2))
        if r.returncode and not drop:
            print("kotlinc failed with no file to blame:\n" + out[-4000:])
            sys.exit(1)
    if not drop:
        javas = [W + "/stubsrc/" + f[6:] if f.startswith("stubs/") else f"{src}/{f}" for f in sorted(cand) if f.endswith(".java")]
        open(W + "/srcs", "w").write("\n".join(javas + rfiles))
        jout = W + "/jout"
        shutil.rmtree(jout, ignore_errors=True)
        r = subprocess.run(["javac", "-J-Xmx8g", "-nowarn", "-Xmaxerrs", "10000000", "-processorpath", LOMBOK, "-encoding", "UTF-8",
                            "-d", jout, "-cp", cp + ":" + kout, "@" + W + "/srcs"], capture_output=True, text=True)
        stub_errors = []
        for l in r.stderr.splitlines():
            m = re.match(r"^(.*\.java):(\d+): error: (.*)$", l)
            if m:
                f = rel(m.group(1))
                if f in cand:
                    drop.setdefault(f, f"{m.group(2)}: {m.group(3)}")
                    if f.startswith("stubs/"):
                        stub_errors.append(l)
                else:
                    print("error outside the set (R?): " + l)
        if stub_errors:
            print("stand-ins of stubs/ that left the set, to mend:\n" + "\n".join(stub_errors[:40]))
        if r.returncode and not drop:
            print("javac failed with no file of src/main/java to blame:\n" + r.stderr[-3000:])
            sys.exit(1)
    spread(drop)
    for f, e in drop.items():
        first_err[f] = e
    cand -= set(drop)
    kind = "kotlin" if any(f.endswith(".kt") for f in drop) else "java"
    print(f"round {rounds}: {len(drop)} dropped ({kind}), {len(cand)} of {len(allf)} in", flush=True)
    if not drop and kind == "java":
        break

with open("build/sources.txt", "w") as fh:
    fh.write("\n".join(sorted(cand)) + "\n")
with open("build/left-out.tsv", "w") as fh:
    for f in sorted(set(allf) - cand):
        fh.write(f"{f}\t{first_err.get(f, '')}\n")
print(f"{len(cand)} of {len(allf)} files in build/sources.txt; left out: build/left-out.tsv")
