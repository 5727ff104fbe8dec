#!/bin/bash
# Usage: android-build.sh BASEDIR TARGETDIR FRAMEWORK_RES_APK "EXTRA_R_PACKAGES (colon-separated, may be empty)"
# 1) put every AAR's classes.jar (+ libs/*.jar) into target/classes, 2) aapt: R.java for the app +
# every library package, and the resource apk Robolectric loads, 3) test_config.properties, 4) the JNI stand-in (stubs/native).
set -euo pipefail
BASE=$1; T=$2; FW=$3; EXTRA_APP_PKGS=${4:-}   # other R packages the app's own code uses
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
mkdir -p "$T/aars" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$T/native"
FWATTRS="$T/framework-attrs.txt"
aapt dump resources "$FW" | grep -oE 'android:attr/[A-Za-z0-9_]+' | sed 's#.*/##' | sort -u > "$FWATTRS"
RES_ARGS=(-S "$BASE/src/main/res"); PKGS=(${EXTRA_APP_PKGS//:/ })
for f in "$T"/aar-files/*.aar; do
  aar="$T/aars/$(basename "$f" .aar)"
  if [ ! -d "$aar" ]; then
    unzip -qo "$f" -d "$aar"
    # framework-res.apk is API 29: drop resource variants for API 30+ (they only apply on newer devices)
    find "$aar/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} + 2>/dev/null || true
    # aapt v1 does not know aapt2-era value syntax: <id name=".."/>, and format= on android: attrs
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    # android: attrs newer than framework-res (e.g. android:lStar, API 31): declare-styleable entries become
    # local attrs android_X (same R.styleable field name), style items using them are dropped
    for x in $(grep -rhoE 'name="android:[A-Za-z0-9_]+"' "$aar/res" --include='*.xml' 2>/dev/null | sed -E 's/.*android:([^"]*)"/\1/' | sort -u | comm -23 - "$FWATTRS"); do
      echo "patch $(basename "$aar"): android:$x" >> "$T/aar-patches.log"
      find "$aar/res" -name '*.xml' -exec sed -i -E -e "s#<attr name=\"android:$x\"[^>]*/>#<attr name=\"android_$x\" format=\"float\"/>#g" \
        -e "/<item name=\"android:$x\"/d" {} +
    done
    # aapt2 resource macros (<macro name="m">value</macro>, used as @macro/m): inline them
    MF=$(grep -rlE '<macro |@macro/' "$aar/res" --include='*.xml' 2>/dev/null || true)
    if [ -n "$MF" ]; then
      perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' $MF > "$aar/macros.tsv"
      perl -i -pe 'BEGIN { open F, "<", shift; while (<F>) { chomp; ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
        $_ = "" if /^\s*<macro name=/; for my $i (1, 2) { s/\@macro\/([\w.]+)/$m{$1}/g }' "$aar/macros.tsv" $MF
    fi
    # aapt2 allows forward references "@id/x" in layouts; aapt v1 needs "@+id/x"
    find "$aar"/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true
  fi
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$T/classes"
  for j in "$aar"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && RES_ARGS+=(-S "$aar/res")
  if [ -s "$aar/R.txt" ]; then
    PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1))
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$EXTRA" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
# JNI library for the tests (java.library.path points at target/native)
JH=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
for c in "$BASE"/stubs/native/*.c; do
  [ -f "$c" ] && gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o "$T/native/lib$(basename "${c%.c}").so" "$c"
done
exit 0
