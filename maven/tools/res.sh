#!/bin/bash
# aapt2 (Debian) resource step: compiles the app's res/ and every unpacked AAR's res/,
# links them against the framework, writes R.java for the app and each AAR package,
# the resource package target/resources.ap_, and Robolectric's test_config.properties.
# usage: res.sh <basedir> <target dir> <framework apk/jar for -I> <extra R packages, a:b> <dir holding unzipped AARs>...
set -euo pipefail
B=$1; T=$2; FW=$3; EXTRA=$4; shift 4; AARDIRS=("$@")
FLAT=$T/res-flat; GEN=$T/generated-sources/r; AP=$T/resources.ap_
STAMP=$T/res.stamp
# warm build: skip when nothing under src/main/res, the manifest or the AARs changed
if [ -f "$STAMP" ] && [ -f "$T/test-classes/com/android/tools/test_config.properties" ] && [ -z "$(find $B/src/main/res $B/src/main/AndroidManifest.xml -newer $STAMP -print -quit; find "${AARDIRS[@]}" -maxdepth 1 -newer $STAMP -print -quit 2>/dev/null)" ]; then
  echo "res.sh: up to date"; exit 0
fi
rm -rf "$FLAT" "$GEN"; mkdir -p "$FLAT" "$GEN" "$T/test-classes/com/android/tools"
overlays=(); pkgs=()
for d in $(for a in "${AARDIRS[@]}"; do ls -d "$a"/*/; done); do d=${d%/}
  [ -d "$d" ] || continue
  n=$(basename "$(dirname "$(dirname "$(dirname "$d")")")")-$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
    overlays+=(-R "$FLAT/$n.zip")
  fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
aapt2 compile --dir "$B/src/main/res" -o "$FLAT/app.zip"
extra=$(printf '%s\n' "${pkgs[@]}" ${EXTRA//:/ } | sort -u | paste -sd: -)
# libraries first, the app last, all as overlays: a later definition wins, as in Gradle's merge
aapt2 link -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" --auto-add-overlay \
  "${overlays[@]}" -R "$FLAT/app.zip" \
  --java "$GEN" --extra-packages "$extra" --non-final-ids -o "$AP"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$AP
android_custom_package=$(grep -o 'package="[^"]*"' "$B/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
EOP
touch "$STAMP"
echo "res.sh: linked $(( ${#overlays[@]} / 2 )) AAR res dirs, R for ${#pkgs[@]} packages"
