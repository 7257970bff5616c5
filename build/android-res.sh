#!/usr/bin/env bash
# Resource step of the Maven build (run by antrun in generate-sources, from the project root):
# puts the classes of each AAR (copied there by maven-dependency-plugin) in target/classes, links src/main/res with the AARs' res through
# Debian's aapt into R classes and a resource apk, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(pwd)
t=${1:-$root/target}
mkdir -p "$t/classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S "$root/src/main/res")
packages=()
for f in "$t"/aar-files/*.aar; do
  d="$t/aars/$(basename "$f" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
if [ -f "$t"/test-aars/monitor-*.aar ] && [ ! -f "$t/test-aars/monitor-classes.jar" ]; then
  unzip -p "$t"/test-aars/monitor-*.aar classes.jar > "$t/test-aars/monitor-classes.jar"
fi
# a class that stubs/java stands in for is not taken from the library
skip=(-x 'META-INF/*')
while read -r f; do c=${f#stubs/java/}; c=${c%.java}; skip+=("$c.class" "$c\$*.class"); done \
  < <(find stubs/java -name '*.java' 2>/dev/null)
for aar in "$t"/aars/*/; do
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" "${skip[@]}"
  done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/resources.ap_"
cat > "$t/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.sydetix.mymusic
PROPS
