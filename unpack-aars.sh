#!/bin/bash
# Unpacks the AARs that Maven copied: their classes go to target/classes (test-only ones to
# target/test-libs), and one aapt run makes R for the app and each library package from all res.
set -e
t=target
mkdir -p $t/classes $t/test-libs $t/generated-sources/r
res=() pkgs=()
for aar in $t/aar/*.aar; do
  d=$t/unpacked/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  if unzip -l "$d/classes.jar" | grep -q '\.class$'; then unzip -qo "$d/classes.jar" -d $t/classes; fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ "$pkg" != android.support.viewpager ] && pkgs+=("$pkg")
done
for aar in $t/test-aar/*.aar; do
  unzip -p "$aar" classes.jar > $t/test-libs/$(basename "$aar" .aar | sed 's/-[0-9].*//').jar
done
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
