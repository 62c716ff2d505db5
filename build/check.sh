#!/usr/bin/env bash
# Developer aid: regenerates R into BUILD_DIR (default target-check) and compiles the whole tree
# (src/main/java, stubs/java, R) with no excludes, printing javac's errors; pass a pattern to keep
# only the errors of matching files, e.g. build/check.sh Model/
set -uo pipefail
cd "$(dirname "$0")/.."
dir=${BUILD_DIR:-target-check}
export JAVA_HOME=${JAVA_HOME:-/usr/lib/jvm/temurin-25-jdk-amd64}
mvn -o -q -B generate-sources dependency:build-classpath -Dmdep.outputFile="$dir/cp.txt" -DbuildDir="$dir" >"$dir.log" 2>&1 \
  || { bash build/gen-res.sh "$dir" 2>&1 | grep -E 'error|ERROR' | head -30; exit 1; }
rm -rf "$dir/check-classes"; mkdir -p "$dir/check-classes"
find src/main/java stubs/java "$dir/generated-sources/r" -name '*.java' > "$dir/sources.txt"
"$JAVA_HOME/bin/javac" --release 17 -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$dir/check-classes" \
  -cp "$dir/classes:$(cat "$dir/cp.txt")" @"$dir/sources.txt" > "$dir/javac.txt" 2>&1
if [ $# -gt 0 ]; then grep -A3 -E "^[^ ].*($1).*\.java:[0-9]+: error" "$dir/javac.txt"; else cat "$dir/javac.txt"; fi
echo "errors in all files: $(grep -c ': error:' "$dir/javac.txt")"
