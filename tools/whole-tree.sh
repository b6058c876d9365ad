#!/usr/bin/env bash
# Compiles the whole of src/main/java, but for what build/left-out.list names (the README says why each
# stays out), and writes every compiler error to a log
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
(cd src/main/java && find . -name '*.kt' -o -name '*.java') | sed 's|^\./||' | sort | awk '
  NR == FNR { sub(/#.*/, ""); gsub(/[ \t]/, ""); if ($0 != "") out[$0] = 1; next }
  { keep = 1; for (e in out) if ($0 == e || index($0, e "/") == 1) keep = 0; if (keep) print }
' build/left-out.list - > "$OUT/all-sources.list"
SOURCES_LIST="$OUT/all-sources.list" mvn -B -Dbuild.dir="$OUT" -Djavac.maxerrs=100000 -Dmdep.outputFile="$OUT/classpath.txt" \
  dependency:build-classpath compile > "$LOG" 2>&1
status=$?
if [ $status -ne 0 ] && ! grep -q 'java-compile' "$LOG" && [ -f "$OUT/classpath.txt" ]; then
  find "$OUT/selected/src/main/java" stubs/java "$OUT/generated-sources/r" -name '*.java' > "$OUT/java-files.txt"
  echo "=== javac alone over $(wc -l < "$OUT/java-files.txt") .java files ===" >> "$LOG"
  javac -d "$OUT/javac-alone" -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 \
    -cp "$OUT/classes:$(cat "$OUT/classpath.txt")" @"$OUT/java-files.txt" >> "$LOG" 2>&1
fi
python3 ../shared/errors-by-part.py "$LOG" | head -20
