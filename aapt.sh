#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources:  aapt.sh <basedir> <build dir> <framework-res.apk>
#  1. unzip each AAR that maven-dependency-plugin copied to target/aar-files/{main,test} into target/aar/<name>/
#     and explode its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test)
#  2. aapt v1: app res (target/res, the layouts processed by tools/DataBindingGenerator.java), the stand-ins'
#     stubs/res and every library res -> target/resources.ap_ (with src/main/assets), R.java for the app
#     package, for every package whose R class library bytecode reads and for the packages the app's own
#     code names (com.elnetec.core, com.elnetec.audiopicker, com.ga.controller)
set -euo pipefail; shopt -s nullglob
BASE=$1; TARGET=$2; FRAMEWORK=$3
MANIFEST=$BASE/src/main/AndroidManifest.xml
AARS=$TARGET/aar; GEN=$TARGET/generated-sources/r; OUT=$TARGET/resources.ap_
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$AARS" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

# attrs the framework-res.apk given to aapt (API 29) defines; newer ones (android:lStar, API 31) are unknown to it
export FW_ATTRS=$AARS/.framework-attrs
[ -s "$FW_ATTRS" ] || aapt dump resources "$FRAMEWORK" \
  | sed -n 's#^ *spec resource 0x[0-9a-f]* android:attr/\([A-Za-z0-9_]*\):.*#\1#p' | sort -u > "$FW_ATTRS"

# kapt leaves its output dir (target/classes) off the classpath it gives stub generation and javac-apt, so the pom
# points kapt's <output> elsewhere; then kapt sees target/classes, which must hold only AAR classes when it runs
# (stale Hilt_*/hilt_aggregated_deps classes from the last build make Hilt skip DaggerGlobalApp_HiltComponents_*):
# AAR classes are re-exploded into an emptied target/classes on every build (kotlinc + javac recompile anyway)
rm -rf "$TARGET/classes"; mkdir -p "$TARGET/classes"
for scope in main test; do
  [ "$scope" = main ] && out=$TARGET/classes || out=$TARGET/test-classes
  for aar in "$TARGET"/aar-files/$scope/*.aar; do
    d=$AARS/$(basename "$aar" .aar)
    if [ ! -e "$d/.done" ] || [ "$aar" -nt "$d/.done" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qq -o "$aar" -d "$d"
      # aapt v1 rejects aapt2-era forms found in AAR res: <id name=".."/> in values,
      # <attr format=".." name="android:.."/> (re-typing a framework attr), and "@id/x" used
      # before "@+id/x" declares it (rewritten to "@+id/x", which declares or references).
      # A declare-styleable entry <attr name="android:X"/> for a framework attr newer than framework-res.apk
      # (core >= 1.7: ColorStateListItem / android:lStar) becomes a local attr "android_X": R.styleable keeps
      # the field name library bytecode reads (ColorStateListItem_android_lStar), only its attr id is a local one.
      if [ -d "$d/res" ]; then
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
        { grep -rl --include='*.xml' '<attr name="android:' "$d"/res/values* || true; } | xargs -r perl -i -pe \
          'BEGIN { open my $f, "<", $ENV{FW_ATTRS} or die; chomp(my @a = <$f>); %fw = map { $_ => 1 } @a }
           s#<attr name="android:(\w+)"\s*/>#$fw{$1} ? $& : qq(<attr name="android_$1" format="float"/>)#ge'
        find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$d/.done"
    fi
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -qq -o "$j" -d "$out"; fi
    done
  done
done

# skip aapt when nothing changed since the last resources.ap_
if [ -e "$OUT" ] && [ -e "$GEN/${APP_PKG//.//}/R.java" ] && [ -z "$(find "$TARGET/res" "$BASE/stubs/res" \
     "$BASE/src/main/assets" "$MANIFEST" "$AARS" -newer "$OUT" 2>/dev/null | head -1)" ]; then
  echo "aapt: resources up to date"; exit 0
fi

RES_ARGS=()
for d in "$AARS"/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
done
# packages whose R$... fields library bytecode reads, and the packages whose R the app's own code names
EXTRA=$( { for j in "$AARS"/*/classes.jar "$AARS"/*/libs/*.jar; do unzip -p "$j" '*.class'; done \
  | grep -a -o -E '([A-Za-z0-9_]+/)+R\$[a-z]+' | sed 's#/R\$.*##' | tr / . | grep -v -x -e android -e "$APP_PKG"
  printf '%s\n' com.elnetec.core com.elnetec.audiopicker com.ga.controller; } | sort -u | paste -sd: -)
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

rm -rf "$GEN"; mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$MANIFEST" \
  -S "$TARGET/res" -S "$BASE/stubs/res" "${RES_ARGS[@]}" \
  "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$OUT"
{ set +x; } 2>/dev/null
# drop aapt's javadoc from the R files
find "$GEN" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs; s#\n\s*\n#\n#g' {} +
