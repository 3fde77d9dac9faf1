#!/usr/bin/env bash
# Android resources for a Maven build, run by exec-maven-plugin in generate-sources, after
# maven-dependency-plugin:copy-dependencies put every AAR in target/aars/{main,test}/<artifactId>.aar.
#
#   android-res.sh BASEDIR TARGET FRAMEWORK_APK FRAMEWORK_API
#
#  1. unzips each AAR to target/aars/{main,test}/<artifactId>/ (the .aar copies are then removed, so
#     the folders always match this build's dependency set)
#  2. patches the copies of the AARs' res/ (and of src/main/res) for Debian's aapt (v1)
#  3. aapt links src/main/res + every AAR's res/ against FRAMEWORK_APK, writing
#        target/generated-sources/r/com/talrebex/ime/R.java   (app R, all resources)
#        target/aapt/resources.ap_, AndroidManifest.xml, assets/   (what Robolectric loads)
#        target/aapt/R.txt
#  4. scripts/GenR.java writes each library package's R.java from its own R.txt with the app's ids
set -euo pipefail
BASEDIR=$1; TARGET=$2; FRAMEWORK=$3; FW_API=${4:-29}
AARS=$TARGET/aars
OUT=$TARGET/aapt
GEN=$TARGET/generated-sources/r
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASEDIR/src/main/AndroidManifest.xml" | head -1)

unzip_to() { # zip dest
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2"
  else python3 -m zipfile -e "$1" "$2"; fi
}

# 1. unzip
for kind in main test; do
  [ -d "$AARS/$kind" ] || continue
  if compgen -G "$AARS/$kind/*.aar" >/dev/null; then
    find "$AARS/$kind" -mindepth 1 -maxdepth 1 -type d -exec rm -rf {} +
    for a in "$AARS/$kind"/*.aar; do
      d=${a%.aar}; mkdir -p "$d"; unzip_to "$a" "$d"; rm -f "$a"
    done
  fi
done

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
if [ -d "$FRAMEWORK" ]; then
  # a folder holding AndroidManifest.xml + resources.arsc (unpacked from org.robolectric:android-all):
  # aapt -I wants them in a zip
  rm -f "$TARGET/framework-res.apk"
  jar --create --no-manifest --no-compress --file "$TARGET/framework-res.apk" \
      -C "$FRAMEWORK" AndroidManifest.xml -C "$FRAMEWORK" resources.arsc
  FRAMEWORK=$TARGET/framework-res.apk
fi
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing (Debian: apt-get install -y android-framework-res)" >&2; exit 1; }

# 2. aapt v1 can't read some things that aapt2-era AARs contain; patch the extracted copies:
#  - folders for API levels above the framework we link against (values-v31 names @android:color/system_*)
#  - <id name="x"/>                                  -> <item type="id" name="x"/>
#  - <attr format="float" name="android:alpha"/> in a declare-styleable -> drop the format
#      (aapt1: 'Attribute "android:alpha" has already been defined')
#  - <dimen name="x">30%</dimen>                     -> <item type="dimen" format="fraction">
#  - a layout naming @id/x before its own @+id/x     -> "@+id/x" (aapt1: 'No resource found')
drop_newer() {
  local d v
  for d in "$1"/*-v[0-9]*; do
    [ -d "$d" ] || continue
    v=$(basename "$d" | sed -E 's/.*-v([0-9]+).*/\1/')
    if [ "$v" -gt "$FW_API" ]; then rm -rf "$d"; fi
  done
  return 0
}
patch_res() {
  local f
  drop_newer "$1"
  for f in "$1"/values*/*.xml; do
    [ -e "$f" ] || continue
    sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
      "$f"
  done
  for f in "$1"/layout*/*.xml; do
    [ -e "$f" ] || continue
    sed -i -E 's#"@id/#"@+id/#g' "$f"
  done
}

rm -rf "$OUT" "$GEN"; mkdir -p "$OUT/assets" "$OUT/rtxt" "$GEN"
APPRES=$OUT/app-res
mkdir -p "$APPRES"
if [ -d "$BASEDIR/src/main/res" ]; then cp -r "$BASEDIR/src/main/res/." "$APPRES/"; fi
patch_res "$APPRES"
res_args=(-S "$APPRES")
declare -A lib_rtxt=()
for d in "$AARS"/main/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  # support-compat 28 is there only for the classes android-iconify calls (android.support.v4.view);
  # its res/ clashes with androidx.core's
  case "$(basename "$d")" in support-compat) continue ;; esac
  has_res=0
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    patch_res "$d/res"; res_args+=(-S "$d/res"); has_res=1
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ]; then
    if [ -s "$d/R.txt" ]; then
      cat "$d/R.txt" >> "$OUT/rtxt/$pkg.txt"; lib_rtxt[$pkg]=1
    elif [ $has_res = 1 ]; then
      lib_rtxt[$pkg]=full   # no R.txt: give it every symbol
    fi
  fi
  if [ -d "$d/assets" ]; then cp -r "$d/assets/." "$OUT/assets/"; fi
done
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"; fi
cp "$BASEDIR/src/main/AndroidManifest.xml" "$OUT/AndroidManifest.xml"

# 3. aapt (first -S wins on a clash: the app, then the libraries)
( set -x
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$OUT/AndroidManifest.xml" "${res_args[@]}" -A "$OUT/assets" \
    -I "$FRAMEWORK" -J "$GEN" --output-text-symbols "$OUT" \
    -F "$OUT/resources.ap_" )

# 4. library R classes
genr_args=()
for pkg in "${!lib_rtxt[@]}"; do
  if [ "${lib_rtxt[$pkg]}" = full ]; then cp "$OUT/R.txt" "$OUT/rtxt/$pkg.txt"; fi
  genr_args+=("$pkg" "$OUT/rtxt/$pkg.txt")
done
java "$BASEDIR/scripts/GenR.java" "$OUT/R.txt" "$GEN" "${genr_args[@]}"
echo "android-res: $(find "$GEN" -name R.java | wc -l) R classes, $(du -sh "$GEN" | cut -f1) of R sources"
