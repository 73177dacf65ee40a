#!/usr/bin/env bash
# Android side of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aars: its classes into
#     target/classes (Maven puts no AAR on a class path), its res/ and package for aapt;
#  2. links src/main/res with the AARs' resources (Debian's aapt 1) into target/resources.ap_ and
#     R.java for the app, the other packages the code imports R from, and each library package;
#  3. lays target/src-in: a link to each source under src/main/java that build/outside.txt does not
#     name, so that javac sees only the files in the build;
#  4. writes Robolectric's test_config.properties, pointing it at the linked resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || {
  echo "android.sh: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

rm -rf "$T/aar" "$T/generated-sources/r" "$T/src-in"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/src-in" "$T/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir" 'classes.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt 1 reads <item type="id"/>, not the <id/> tag that newer libraries write
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
packages+=(com.ralvano.etc2mobile com.rennobex.smartcard com.telnero.vehicle com.valnofen.landscapevideocapture com.example.asus.detectionandalign)
extra=$(IFS=:; echo "${packages[*]}")

assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" --extra-packages "$extra" -I "$FRAMEWORK" -F "$T/resources.ap_"

# sources in the build: all of src/main/java but those that build/outside.txt names
(cd src/main/java && find . -name '*.java' | sed 's#^\./##' | sort) \
  | comm -23 - <(grep -v '^#' build/outside.txt | sed '/^$/d' | sort) \
  | while read -r f; do mkdir -p "$T/src-in/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/src-in/$f"; done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ixvedor.mobile
PROPS
