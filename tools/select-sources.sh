#!/usr/bin/env bash
# Copies the app sources that build/sources.list names (folders or files under src/main/java,
# one a line, '#' starts a comment) to $2/selected/src/main/java, which the default build compiles.
# The profile whole-tree compiles all of src/main/java instead; SOURCES_LIST names another list.
set -euo pipefail
BASE=$(cd "$1" && pwd)
OUT=$2/selected/src/main/java
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE/src/main/java"
n=0
while read -r entry; do
  entry=${entry%%#*}; entry=$(echo "$entry" | xargs)
  [ -n "$entry" ] || continue
  [ -e "$entry" ] || { echo "select-sources.sh: no such source: $entry" >&2; exit 1; }
  cp -r --parents "$entry" "$OUT/"; n=$((n+1))
done < "${SOURCES_LIST:-$BASE/build/sources.list}"
# what build/left-out.list names stays out (the README says why)
while read -r entry; do
  entry=${entry%%#*}; entry=$(echo "$entry" | xargs)
  if [ -n "$entry" ]; then rm -rf "${OUT:?}/$entry"; fi
done < "$BASE/build/left-out.list"
echo "select-sources.sh: $n entries of build/sources.list, $(find "$OUT" -name '*.kt' -o -name '*.java' | wc -l) files"
