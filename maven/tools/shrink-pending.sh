#!/bin/bash
# Takes off pending.txt every first-commit file that compiles now: empties the list, then compiles and
# puts back the files with errors until the build is green (kotlinc and javac print every error).
# usage: maven/tools/shrink-pending.sh (from the project root; offline Maven)
set -uo pipefail
# a full build first, so that the -Pnokapt rounds see the Hilt classes kapt generates
mvn -B -o compile > target-shrink.log 2>&1 || { echo "the build is not green now: see target-shrink.log"; exit 1; }
head -1 pending.txt > target-pending.tmp
green=
for prof in -Pnokapt -Pnokapt -Pnokapt -Pnokapt -Pnokapt -Pnokapt ""; do
  [ -n "$prof" ] && [ -n "$green" ] && continue  # green without kapt: straight to the full build
  cp target-pending.tmp pending.txt
  mvn -B -o compile $prof > target-shrink.log 2>&1; rc=$?
  [ $rc = 0 ] && { [ -z "$prof" ] && break; green=1; continue; }
  grep -E '^\[ERROR\]' target-shrink.log | grep -oE 'target/(src-main|kaptStubs/compile)/[^ :]+\.(kt|java)' \
    | sed -E 's#target/(src-main|kaptStubs/compile)/#src/main/java/#' | sort -u | while read -r f; do
      [ -f "$f" ] && echo "$f" || { [ -f "${f%.java}.kt" ] && echo "${f%.java}.kt"; }; done >> target-pending.tmp
done
{ head -1 target-pending.tmp; grep -v '^#' target-pending.tmp | sort -u; } > pending.txt
rm -f target-pending.tmp; echo "pending: $(grep -vc '^#' pending.txt); log: target-shrink.log"
# Dagger's errors (a missing binding) name no source file: put back the classes they name
[ $rc = 0 ] || { grep -E 'error: \[Dagger' target-shrink.log | sort -u; exit 1; }
