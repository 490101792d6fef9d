#!/usr/bin/env bash
# Runs inside mvn (generate-sources). Unpacks the AARs that copy-dependencies left in target/aar,
# puts their classes on javac's and surefire's class paths, and has Debian's aapt make R.java for
# the app and for each library with resources, and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
rm -rf "$target/aar-unpacked" "$target/generated-sources/r"
mkdir -p "$target/aar-unpacked" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

res=()
packages=()
for aar in "$target"/aar/*/*.aar; do
	scope=$(basename "$(dirname "$aar")")
	dir="$target/aar-unpacked/$(basename "$aar" .aar)"
	unzip -qo "$aar" -d "$dir"
	classes="$target/classes"
	[ "$scope" = test ] && classes="$target/test-classes"
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
	done
	if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
		res+=(-S "$dir/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
	-M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/app.ap_" --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$PWD/$target/app.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
