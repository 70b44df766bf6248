#!/usr/bin/env bash
# Build step run by Maven at generate-sources (pom.xml, antrun "stage"):
#  1. unpacks the AAR libraries: classes into target/classes, resources into target/aar-res;
#  2. packs src/main/res with the libraries' resources using Debian's aapt, writing
#     target/resources.ap_ and the R classes of the libraries' packages (and of own packages
#     that have no checked-in R class);
#  3. copies the sources that are in the build to target/staged-src, leaving out the
#     paths listed in build/excluded-sources.txt;
#  4. writes Robolectric's test_config.properties (binary resources from the packed apk).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$t/aar-jars" "$t/aar-res" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

# 1. AARs
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  stamp="$t/aar-jars/$name/.done"
  [ -f "$stamp" ] && [ "$stamp" -nt "$aar" ] && continue
  rm -rf "$t/aar-jars/$name" "$t/aar-res/$name"
  mkdir -p "$t/aar-jars/$name" "$t/aar-res/$name"
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$t/aar-jars/$name" 2>/dev/null || true
  unzip -qo "$aar" 'res/*' 'AndroidManifest.xml' -d "$t/aar-res/$name" 2>/dev/null || true
  # Debian's aapt is aapt1 at API 29: write the newer <id> tag as an item, drop the formats
  # that newer aapt allows on framework attributes, and give core's android:lStar (API 31),
  # which that framework lacks, a local attribute under the same R field name.
  find "$t/aar-res/$name" -path '*/res/values*' -name '*.xml' -exec sed -i \
    -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|' \
    -e 's|<attr format="[a-z|]*" name="android:\([A-Za-z]*\)"/>|<attr name="android:\1"/>|' \
    -e 's|<attr name="android:lStar"/>|<attr format="float" name="android_lStar"/>|' {} +
  find "$t/aar-jars/$name" -name '*.jar' | while read -r jar; do
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$t/classes" 2>/dev/null || true
  done
  touch "$stamp"
done

# 2. resources
# Own packages that have no checked-in R class get one generated, like the libraries.
packages="com.fenvozo.auth.google"
res_args=()
for d in "$t"/aar-res/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -d "$d/res" ] || continue
  [ -n "$(find "$d/res" -type f | head -n 1)" ] || continue
  res_args+=(-S "$d/res")
  packages="$packages${packages:+:}$pkg"
done
rm -rf "$t/generated-sources/r"; mkdir -p "$t/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -I "$framework" -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  --extra-packages "$packages" -J "$t/generated-sources/r" -F "$t/resources.ap_"
# the own packages keep their checked-in R classes
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -n 1)
find "$base/src/main/java" -name R.java | while read -r r; do
  rel=${r#"$base/src/main/java/"}
  rm -f "$t/generated-sources/r/$rel"
done

# 3. sources in the build
rm -rf "$t/staged-src"; mkdir -p "$t/staged-src"
(cd "$base/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | awk 'NR == FNR { sub(/#.*/, ""); gsub(/[ \t]/, ""); if ($0 != "") p[n++] = $0; next }
         { for (i = 0; i < n; i++) if ($0 == p[i] || (p[i] ~ /\/$/ && index($0, p[i]) == 1)) next; print }' \
      "$base/build/excluded-sources.txt" - \
  > "$t/staged-sources.txt"
tar -C "$base/src/main/java" -cf - -T "$t/staged-sources.txt" | tar -C "$t/staged-src" -xf -

# 4. Robolectric: binary resources
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$app
PROPS
