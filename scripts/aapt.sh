#!/usr/bin/env bash
# Unpacks the resolved AARs (lists written by maven-dependency-plugin) into the class folders and
# runs Debian's aapt once for R.java and the resource apk that Robolectric reads.
set -euo pipefail
fw=$1
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar && mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/aapt
res=(); assets=(); pkgs=()
unpack() { # $1 list file, $2 class folder
  { tr ":" "\n" < "$1"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    d=$t/aar/$(basename "$aar" .aar)
    [ -d "$d" ] && continue
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$2"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
    [ -d "$d/res" ] && find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name="\([^"]*\)"\/>/<item type="id" name="\1"\/>/g' {} +
    true
  done
}
unpack $t/aars-main.txt $t/classes
for d in $t/aar/*; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
unpack $t/aars-test.txt $t/test-classes
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$fw" \
  -S src/main/res "${res[@]}" -A src/main/assets "${assets[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/aapt -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.selvavex.wordfinderpuzzle
P
