#!/usr/bin/env bash
# Android build step that Maven runs (generate-sources): unpacks the AARs' classes onto the class paths,
# links src/main/res with the AARs' res through Debian's aapt into target/resources.ap_, keeps aapt's
# R classes for the library packages only, and points Robolectric at the result.
set -euo pipefail
T=target; AAR=$T/aar; R=$T/generated-sources/r
rm -rf "$AAR" "$R"; mkdir -p "$AAR" "$R" $T/classes $T/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for aar in $(tr ':' '\n' < $T/cp-test.txt | grep '\.aar$'); do
  d=$AAR/$(basename "$aar" .aar); mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  out=$T/test-classes
  grep -qF "$aar" $T/cp-main.txt && out=$T/classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
  if [ "$out" = $T/classes ] && [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res"); pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$R" -F $T/resources.ap_
rm "$R"/com/selvadex/bettingtipsnewteam/R.java
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.selvadex.bettingtipsnewteam
P
