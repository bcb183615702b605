#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of each AndroidX AAR on the class
# path (main AARs into target/classes, test-only AARs into target/test-classes) and runs Debian's
# aapt once over the app's and the AARs' resources: R classes for the app and every library, and
# target/resources.ap_ for Robolectric.
set -euo pipefail
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes" "$T/aar/x" "$T/generated-sources/r"
res_dirs=()
packages=()
for aar in "$T"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/x/$name"
  if [ -f "$T/aar/main/$name.aar" ]; then out="$T/classes"; else out="$T/test-classes"; fi
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt v1 reads neither aapt2's short <id name=.../> nor what Debian's framework lacks
    # (android:lStar, the API 31 system_* colours).
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -print0 |
        xargs -0 -r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; /android:lStar/d; /@android:color\/system_/d'
      find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E 's# android:lStar="[^"]*"##g'
    fi
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  if [ "$out" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# Debian's framework (API 29) lacks the API 34 service type specialUse: aapt reads the manifest without
# it (Robolectric reads src/main/AndroidManifest.xml itself).
sed -E 's/\s*android:foregroundServiceType="specialUse"//' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay \
  -M "$T/AndroidManifest.xml" -S src/main/res "${res_dirs[@]}" \
  -I "$FRAMEWORK" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
