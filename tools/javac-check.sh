#!/usr/bin/env bash
# Quick compile check of some source files (and what they reference) against the build's class
# path, without touching target/classes. Run `mvn -q test-compile` once first (with -DbuildDir=DIR, set BUILD_DIR=DIR here).
# Usage: tools/javac-check.sh FILE_OR_DIR...   (errors go to stdout)
set -uo pipefail
cd "$(dirname "$0")/.."
B=${BUILD_DIR:-target}
[ -s $B/cp.txt ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile=$B/cp.txt >/dev/null
cp=$(tr ':' '\n' < $B/cp.txt | grep -v '\.aar$' | paste -sd:)
out=$(mktemp -d /tmp/jc.XXXX)
files=()
for a in "$@"; do
  if [ -d "$a" ]; then while IFS= read -r f; do files+=("$f"); done < <(find "$a" -name '*.java'); else files+=("$a"); fi
done
javac -J-Xmx3g -nowarn -Xmaxerrs 5000 -encoding UTF-8 -source 17 -target 17 -proc:none \
  -cp "$B/classes:$cp" -sourcepath "src/main/java:stubs:$B/generated-sources/r" \
  -d "$out" "${files[@]}" 2>&1 | grep -v '^Note:\|^warning: \[options\]'
rc=${PIPESTATUS[0]}
rm -rf "$out"
exit $rc
