#!/usr/bin/env bash
# Makes the app's R classes and resource table with Debian's aapt, from src/main/res and every AAR's res,
# and puts the AARs' classes on the class path (main AARs into classes, Robolectric's own into test-classes).
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
work=$target/aar-res
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/generated-sources/r" "$target/classes" "$target/test-classes"

# android:lStar is newer than Debian's framework table: a one-attribute package gives it its real id
mkdir -p "$work/lstar/res/values"
cat > "$work/lstar/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$work/lstar/res/values/public.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$work/lstar/AndroidManifest.xml" -S "$work/lstar/res" -F "$work/lstar.apk"

explode() { # aar, classes dir
  local dir=$2
  unzip -qo "$work/x/$1/classes.jar" -d "$dir" 2>/dev/null || true
  for jar in "$work/x/$1"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d "$dir"; done
  return 0
}

resdirs=() packages=()
for kind in main test; do
  for aar in "$target/aars/$kind"/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar)
    mkdir -p "$work/x/$name"
    unzip -qo "$aar" -d "$work/x/$name"
    if [ $kind = main ]; then explode "$name" "$target/classes"; else explode "$name" "$target/test-classes"; continue; fi
    res=$work/x/$name/res
    [ -d "$res" ] && [ -n "$(ls -A "$res")" ] || continue
    rm -rf "$res"/*-v3? 2>/dev/null || true
    find "$res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
      -e 's/<attr format="[^"]*" (name="android:)/<attr \1/g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -exec sed -i -e 's/"@id\//"@+id\//g' {} +
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/x/$name/AndroidManifest.xml" | head -1)
    resdirs+=(-S "$res")
    # androidx.recyclerview's R is a first-commit file with its own numbers
    [ "$pkg" = androidx.recyclerview ] || packages+=("$pkg")
  done
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "$framework" -I "$work/lstar.apk" \
  -S "$root/src/main/res" "${resdirs[@]}" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
rm -rf "$target/generated-sources/r/androidx/recyclerview"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.renratro
PROPS
