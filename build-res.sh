#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied to
# target/aar, puts their classes on the class path, links the app's and the AARs' resources with
# Debian's aapt (R to target/generated-sources/aapt, the resource APK to target/resources.ap_),
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
t=$base/target
res=(-S src/main/res)
packages=()
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
unpack() { # $1: main or test, $2: the classes folder
  mkdir -p "$2"
  for aar in "$t/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    [ "$1" = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt refuses a format on attributes of the android namespace that the framework defines
      find "$dir/res" -name '*.xml' -path '*values*' -exec \
        sed -i -E -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
        -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
      res+=(-S "$dir/res")
      packages+=("$(package_of "$dir/AndroidManifest.xml")")
    fi
  done
}
unpack main "$t/classes"
unpack test "$t/test-classes"

mkdir -p "$t/generated-sources/aapt" "$t/assets"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/aapt" -F "$t/resources.ap_"

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$t/assets
android_custom_package=$(package_of src/main/AndroidManifest.xml)
EOF
