#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin): unpacks the AndroidX AARs that Maven copied to
# target/aar, puts their classes beside the app's, and has Debian's aapt compile the app's
# resources with theirs into R (the app's package and each library's) and target/resources.ap_,
# the resource package that Robolectric loads (src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
pkgs=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d target/classes; fi
  if [ -d "$d/res" ]; then
    # aapt (version 1) takes ids in values only as <item type="id">.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
