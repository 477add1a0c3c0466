#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Needs: unzip, aapt (Debian: apt-get install aapt android-framework-res unzip).
#  1. puts classes.jar + libs/*.jar of every unpacked AAR on the class path (target/classes, target/test-classes)
#  2. compiles app res + all AAR res with aapt1 -> target/resources.ap_ and R.java for app + library packages
#  3. writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
T=$1; B=$2; APP_PKG=$3; MIN_SDK=$4; TARGET_SDK=$5
AAR=$T/aar
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}

# unpack each copied .aar into a folder of the same name (without .aar)
for a in "$AAR"/main/*.aar "$AAR"/test/*.aar; do
  [ -f "$a" ] || continue
  d=${a%.aar}
  [ -d "$d" ] && [ "$d" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qqo "$a" -d "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' >/dev/null 2>&1 || true  # exit 11 = some pattern absent
done

extract() { # $1 dir of unpacked AARs, $2 destination class dir
  mkdir -p "$2"
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [ -f "$j" ]; then unzip -qqo "$j" -d "$2"; fi
    done
  done
  rm -rf "$2/module-info.class" "$2/META-INF/versions" "$2/META-INF/MANIFEST.MF"
}
extract "$AAR/main" "$T/classes"
extract "$AAR/test" "$T/test-classes"

# Make aapt2-era AAR resources digestible for aapt1 (Android 10): done once per unpacked AAR
for r in "$AAR"/main/*/res; do
  [ -d "$r" ] && [ ! -e "$r/../.aapt1-fixed" ] || continue
  # a) platform attrs only exist up to API 29 in framework-res.apk: drop folders qualified -v30 and newer
  find "$r" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
  # b) <id name=x/> -> <item type="id" name=x/>; no format= on re-declared android: attrs; drop android:lStar (API 31);
  #    <dimen>30%</dimen> -> <item type="dimen" format="fraction">
  find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<attr\s+format="[^"]*"\s+name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
      s{<attr\s+name="(android:[^"]+)"\s+format="[^"]*"\s*/>}{<attr name="$1"/>}g;
      s{\s*<attr\s+name="android:lStar"\s*/>}{}g;
      s{<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;'
  # c) aapt1 rejects forward references to ids declared later in a layout: make every @id/ an @+id/
  find "$r" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  # d) expand <macro name=m>v</macro> (aapt2 only): replace @macro/m by v everywhere in this AAR, drop the definitions
  if grep -rqs '<macro ' "$r"; then
    perl -e '
      my %m; my @files = @ARGV;
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>; close $h;
        while ($t =~ m{<macro\s+name="([^"]+)"\s*>(.*?)</macro>}sg) { $m{$1} = $2; } }
      for my $f (@files) { open my $h, "<", $f or next; local $/; my $t = <$h>; close $h; my $o = $t;
        $t =~ s{^[ \t]*<macro\s+name="[^"]+"\s*>.*?</macro>[ \t]*\n?}{}msg;
        for (1..3) { $t =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge; }
        if ($t ne $o) { open my $w, ">", $f; print $w $t; close $w; } }
    ' $(grep -rl -e '<macro ' -e '@macro/' "$r")
  fi
  touch "$r/../.aapt1-fixed"
done

res_args=(-S "$B/src/main/res")
if [ -d "$B/stubs/res" ]; then res_args+=(-S "$B/stubs/res"); fi
pkgs=()
for d in "$AAR"/main/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
pkgs+=(com.module com.common.module)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

GEN=$T/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
"$AAPT" package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN" --extra-packages "$extra" \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -F "$T/resources.ap_"

# androidx.core reads R.styleable.ColorStateListItem_android_lStar (dropped above): alias it to the app:lStar index
find "$GEN" -name R.java -print0 | xargs -0 -r perl -pi -e 's{^(\s*public static (?:final )?int )ColorStateListItem_lStar(\s*=\s*\d+;)}{$1ColorStateListItem_lStar$2\n$1ColorStateListItem_android_lStar$2}'

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
