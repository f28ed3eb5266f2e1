#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into target/aar/{main,test}
# into something a plain Maven build can use:
#   * each AAR's classes.jar (and libs/*.jar) is unzipped into target/classes
#     (main AARs) or target/test-classes (test-scope AARs, e.g. androidx.test:monitor);
#   * aapt (Debian, v1) compiles src/main/res + every AAR's res/ against the
#     API 29 framework-res.apk into target/resources.ap_ and generates R.java for
#     the app package and, via --extra-packages, for every AAR whose R.txt is non-empty.
# Usage: android-res.sh <project basedir> <build directory> <app package>
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}; APP_PKG=${3:?app package}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
EXPLODED=$TARGET/aar/exploded
GEN=$TARGET/generated-sources/aapt
APK=$TARGET/resources.ap_

command -v "$AAPT" >/dev/null || { echo "android-res.sh: $AAPT not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-res.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

res_args=(); pkgs=()
explode() { # $1 = aar file, $2 = where its classes go
  local aar=$1 dest=$2 dir jar pkg
  dir=$EXPLODED/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$dest" = "$TARGET/classes" ]; then
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
      [ -n "$pkg" ] && pkgs+=("$pkg")
    fi
  fi
  return 0
}
shopt -s nullglob
for aar in "$TARGET"/aar/main/*.aar; do explode "$aar" "$TARGET/classes"; done
for aar in "$TARGET"/aar/test/*.aar; do explode "$aar" "$TARGET/test-classes"; done

extra=$(IFS=:; echo "${pkgs[*]}")

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$GEN" -F "$APK" \
  --custom-package "$APP_PKG" ${extra:+--extra-packages "$extra"}
