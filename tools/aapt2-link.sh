#!/bin/bash
# Links the app's res with the res of every AAR (aapt2), writes R.java for the app and every AAR package,
# and the resource APK Robolectric reads.
# usage: aapt2-link.sh <aar lib dir: one folder per AAR with res/ and AndroidManifest.xml> <manifest> <res dir>
#                      <assets dir or -> <framework-res.apk> <work dir> <R.java out dir> <resources.ap_ out>
set -e
LIB=$1; MANIFEST=$2; RES=$3; ASSETS=$4; FRAMEWORK=$5; WORK=$6; GEN=$7; OUT=$8
mkdir -p "$WORK/flat" "$WORK/lstar/res/values" "$GEN"
# framework-res.apk (API 29) lacks android:lStar (API 31), which core >= 1.6 names in a styleable:
# a one-attribute "android" package at lStar's real id (0x01010647) resolves it for linking only.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$WORK/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$WORK/lstar/res/values/attrs.xml"
aapt package -f -x -M "$WORK/lstar/AndroidManifest.xml" -S "$WORK/lstar/res" -F "$WORK/lstar.apk"
LIBZ=""; PKGS=""
for d in "$LIB"/*/; do
  n=$(basename "$d")
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && PKGS="$PKGS:$p"
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    aapt2 compile --dir "$d/res" -o "$WORK/flat/$n.zip"
    LIBZ="$LIBZ $WORK/flat/$n.zip"
  fi
done
aapt2 compile --dir "$RES" -o "$WORK/flat/app.zip"
A=""; [ "$ASSETS" != "-" ] && [ -d "$ASSETS" ] && A="-A $ASSETS"
# the libraries are the base, the app's res overlays them (-R)
aapt2 link -o "$OUT" -I "$FRAMEWORK" -I "$WORK/lstar.apk" --manifest "$MANIFEST" --java "$GEN" \
  --auto-add-overlay $A --extra-packages "${PKGS#:}" $LIBZ -R "$WORK/flat/app.zip"
