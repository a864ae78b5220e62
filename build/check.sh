#!/usr/bin/env bash
# Developer check: compiles the files in the build (pom excludes honoured, or ALL=1 for every file)
# with stubs/java and the generated R into a private folder, without touching target/classes.
# Needs one `mvn -q compile` before (for target/cp.txt, target/classes with the AAR classes, and R).
# Usage: bash build/check.sh OUTDIR [extra javac args]
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:-/tmp/check-out}; shift || true
[ -f target/cp.txt ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt >/dev/null
mkdir -p "$out"
list=$(mktemp)
if [ "${ALL:-0}" = 1 ]; then
  find src/main/java -name '*.java' > "$list"
else
  sed -n 's#.*<exclude>\(.*\)</exclude>.*#src/main/java/\1#p' pom.xml | sort > "$list.ex"
  find src/main/java -name '*.java' | sort | comm -23 - "$list.ex" > "$list"
fi
find stubs/java target/generated-sources/aapt -name '*.java' >> "$list"
javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xmaxerrs 100000 -d "$out" \
  -cp "$(cat target/cp.txt):target/aar-classes" "$@" @"$list" 2>&1 | grep -v '^warning: \[options\]\|^Note:'
