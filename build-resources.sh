#!/usr/bin/env bash
# Run by Maven in generate-sources, after maven-dependency-plugin copied the AARs to target/aars
# (compile scope) and target/test-aars (test scope). Puts each AAR's classes on the class path
# (target/classes or target/test-classes), compiles each AAR's resources and the app's with
# Debian's aapt2, links them into target/resources.ap_ and writes the R classes of the app and
# of every AAR to target/generated-sources/r. src/main/stable-ids.txt keeps the app's resource ids
# at fixed numeric values.
set -euo pipefail
cd "$(dirname "$0")"
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
out=target
rm -rf $out/aar $out/res-zips $out/generated-sources/r
mkdir -p $out/aar $out/res-zips $out/generated-sources/r
overlays=()
packages=()
unpack() { # unpack <aar folder> <classes folder>
  for aar in "$1"/*.aar; do
    local name dir
    name=$(basename "$aar" .aar)
    dir=$out/aar/$name
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      mkdir -p "$2"
      unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      $aapt2 compile --dir "$dir/res" -o "$out/res-zips/$name.zip"
      overlays+=(-R "$out/res-zips/$name.zip")
    fi
  done
}
unpack $out/aars $out/classes
unpack $out/test-aars $out/test-classes
$aapt2 compile --dir src/main/res -o $out/res-zips/app.zip
$aapt2 link -o $out/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest src/main/AndroidManifest.xml --java $out/generated-sources/r --auto-add-overlay \
  -A src/main/assets "${overlays[@]}" $out/res-zips/app.zip \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" --stable-ids src/main/stable-ids.txt
