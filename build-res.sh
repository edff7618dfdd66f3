#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin copied the AARs to target/aars/*.aar.
# Needs aapt + android-framework-res (apt-get install -y aapt android-framework-res), perl, and unzip or the JDK's jar.
# 1) unpacks each AAR; extracts its classes.jar + libs/*.jar into target/classes (on the compile + test class path)
# 2) rewrites the aapt2-only bits of the AAR res/ that Debian's aapt v1 (API 29 framework) rejects
# 3) aapt: app res + all AAR res -> target/resources.ap_ + R.java for the app and every library package
# 4) writes com/android/tools/test_config.properties (read by Robolectric) into target/test-classes
set -euo pipefail
trap 'echo "build-res.sh: failed at line $LINENO" >&2' ERR
cd "$(dirname "$0")"
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
x() { mkdir -p "$2"; if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi; }

res=(-S src/main/res) pkgs=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" "$T/classes"; done
  # a library whose code uses its own R (non-empty R.txt) needs an R class in its package
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  [ -d "$d/res" ] || continue
  res+=(-S "$d/res")
  # API 30+ qualified resources cannot link against the API 29 framework-res (Robolectric falls back to the base ones)
  find "$d/res" -maxdepth 1 -type d -regex '.*-v[3-9][0-9]' -exec rm -rf {} +
  # aapt2-isms: <id name>, format= on a reused android: attr, <dimen>N%</dimen>, forward @id/ references
  find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g
    s/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g; s/<attr (name="android:[^"]*") format="[^"]*"/<attr \1/g
    s|<dimen name="([^"]+)">([0-9.]+%p?)</dimen>|<item name="\1" type="dimen" format="fraction">\2</item>|g' {} +
  find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
done
rm -rf "$T/classes/META-INF"
# aapt2 <macro>s (e.g. material 1.11): inline every @macro/name, drop the definitions
{ grep -rlZ --include='*.xml' -e '<macro ' -e '@macro/' "$T"/aars/*/res || true; } | xargs -0r perl -e '
  my (%m, %s); for my $f (@ARGV) { local $/; open my $h, "<", $f or die; $s{$f} = <$h>;
    $m{$1} = $2 while $s{$f} =~ /<macro name="([^"]+)">\s*(.*?)\s*<\/macro>/gs }
  for my $f (@ARGV) { my $t = $s{$f}; $t =~ s/\s*<macro name="[^"]+">.*?<\/macro>//gs;
    1 while $t =~ s/\@macro\/([\w.]+)/$m{$1}/g; open my $h, ">", $f or die; print $h $t }'

# android:lStar (API 31, used by androidx.core >= 1.7) is not in the API 29 framework-res: add it, with its
# real id, from a tiny second "android" include package (aapt -x)
mkdir -p "$T/android-extra/res/values"
echo '<manifest package="android"/>' > "$T/android-extra/AndroidManifest.xml"
cat > "$T/android-extra/res/values/public.xml" <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
aapt package -f -x -M "$T/android-extra/AndroidManifest.xml" -S "$T/android-extra/res" -F "$T/android-extra.apk"

rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -I "$T/android-extra.apk" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" 2> >(grep -v '^ResourceType W' >&2)

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.gardenia.place
PROPS
