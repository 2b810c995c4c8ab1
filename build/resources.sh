#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources).
# Unpacks each aar that Maven copied to target/aar, merges its classes.jar into the compile output
# (Robolectric's test-scope ones into target/aar-test-classes, on the tests' classpath), runs
# Debian's aapt over the app's and the aars' res/ to make R.java and the resource apk, and writes
# the test_config.properties through which Robolectric finds that apk and the manifest.
set -euo pipefail
target=$1
framework=${2:-/usr/share/android-framework-res/framework-res.apk}
aar=$target/aar; out=$target/classes; testout=$target/test-classes; gen=$target/generated-sources/r
mkdir -p "$out" "$testout/com/android/tools" "$gen"
res=(-S src/main/res); pkgs=()
for f in "$aar"/*.aar; do
  d=${f%.aar}; rm -rf "$d"; unzip -qo "$f" -d "$d"
  case $(basename "$d") in monitor-*|espresso-*) dest=$target/aar-test-classes;; *) dest=$out;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$dest" -x 'META-INF/*'; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/app.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.alvano.alvano\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/app.ap_" > "$testout/com/android/tools/test_config.properties"
