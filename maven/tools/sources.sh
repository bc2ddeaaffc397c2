#!/bin/bash
# Lays out the sources the build compiles: src/main/java less the files on pending.txt (first-commit
# files that don't compile yet), on waiting.txt (new files that wait for names from other areas) and on
# stands-twice.txt (copies of generated classes), in <target>/src-main.
# usage: sources.sh <project root> <target dir>
set -euo pipefail
R=$1; T=$2; S=$T/src-main
rm -rf "$S"; mkdir -p "$T"; cp -a "$R/src/main/java" "$S"
n=0
while IFS= read -r f; do
  case "$f" in ''|'#'*) continue;; esac
  rm -f "$S/${f#src/main/java/}"; n=$((n+1))
done < <(cat "$R/pending.txt" "$R/waiting.txt" "$R/stands-twice.txt")
echo "sources.sh: $(find "$S" -type f | wc -l) files, $n left out"
