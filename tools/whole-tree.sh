#!/usr/bin/env bash
# Compiles the whole of src/main/java and writes every compiler error to a log
# that `python3 ../shared/errors-by-part.py LOG [PART]` reads.
#   tools/whole-tree.sh [LOG] [BUILD_DIR]      (defaults: target-whole/errors.log, target-whole)
# kotlinc reports the whole tree in one pass, but while it has errors it writes no classes and javac
# does not run; so javac is then run alone over every .java file too (its errors about Kotlin classes
# are knock-on errors of the Kotlin ones).
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
OUT=${2:-$BASE/target-whole}
LOG=${1:-$OUT/errors.log}
mkdir -p "$OUT" "$(dirname "$LOG")"
cd "$BASE"
# at most WHOLE_TREE_SLOTS (default 3) whole-tree compiles at once on this machine (each takes 2-3 GB)
exec 9>/dev/null
for ((;;)); do
  for ((i=1; i<=${WHOLE_TREE_SLOTS:-3}; i++)); do
    exec 9>"/tmp/whole-tree-slot-$i.lock"; flock -n 9 && break 2
  done
  sleep 5
done
mvn -B -Pwhole-tree -Dbuild.dir="$OUT" -Dmdep.outputFile="$OUT/classpath.txt" \
  dependency:build-classpath compile > "$LOG" 2>&1
status=$?
if [ $status -ne 0 ] && ! grep -q 'java-compile' "$LOG" && [ -f "$OUT/classpath.txt" ]; then
  find src/main/java stubs/java "$OUT/generated-sources/r" -name '*.java' > "$OUT/java-files.txt"
  echo "=== javac alone over $(wc -l < "$OUT/java-files.txt") .java files ===" >> "$LOG"
  javac -d "$OUT/javac-alone" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 \
    -cp "$OUT/classes:$(cat "$OUT/classpath.txt")" @"$OUT/java-files.txt" >> "$LOG" 2>&1
fi
python3 ../shared/errors-by-part.py "$LOG" | head -20
