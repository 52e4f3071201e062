#!/usr/bin/env bash
# Android part of the Maven build; exec-maven-plugin calls it in generate-sources, after
# maven-dependency-plugin copied every AAR dependency to target/aars/{main,test}/<group>/<artifact>/<version>/.
# Output: target/classes/             classes.jar (+ libs/*.jar) of every main-scope AAR
#         target/test-classes/        classes.jar (+ libs/*.jar) of every test-scope AAR (androidx.test:monitor, ...)
#         target/generated-sources/r/ R.java of the app package and of every AAR package whose classes use their R
#         target/resources.ap_        compiled resources + assets + binary manifest, loaded by Robolectric
set -euo pipefail

BASEDIR=${1:?usage: build-android.sh <project basedir>}
T="$BASEDIR/target"
AARS="$T/aars"                # copied .aar files (removed at the end, so a changed dependency set shows next time)
X="$T/aar-x"                  # unzipped AARs, kept between builds
GEN="$T/generated-sources/r"
APK="$T/resources.ap_"
MANIFEST="$BASEDIR/src/main/AndroidManifest.xml"
RES="$BASEDIR/src/main/res"
ASSETS="$BASEDIR/src/main/assets"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# Groups (as paths) whose AARs give classes but no res: the pre-AndroidX support library declares
# the same attrs as AndroidX in another format, which aapt rejects. Their R classes are still
# generated, from the AndroidX resources, which carry the same names.
CLASSES_ONLY_GROUPS=${CLASSES_ONLY_GROUPS:-com/android/support}

if ! command -v "$AAPT" >/dev/null 2>&1 || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "build-android.sh: needs Debian's aapt and framework-res.apk: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
trap 'rm -rf "$AARS"' EXIT

# 0) unzip each copied AAR (again only if the .aar is newer); list the folders, sorted, per scope
main_dirs=(); test_dirs=()
for scope in main test; do
  [ -d "$AARS/$scope" ] || continue
  while IFS= read -r aar; do
    rel=${aar#"$AARS/$scope/"}; out="$X/$scope/${rel%.aar}"
    if [ ! -f "$out/.unzipped" ] || [ "$aar" -nt "$out/.unzipped" ]; then
      rm -rf "$out"; mkdir -p "$out"; unzip -qo "$aar" -d "$out"; touch "$out/.unzipped"
    fi
    if [ "$scope" = main ]; then main_dirs+=("$out"); else test_dirs+=("$out"); fi
  done < <(find "$AARS/$scope" -name '*.aar' | LC_ALL=C sort)
done

# 1) AAR classes onto the class paths: main AARs -> target/classes, test AARs -> target/test-classes
unpack_classes() { # <aar folder> <destination>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
}
mkdir -p "$T/classes" "$T/test-classes"
for d in ${main_dirs[@]+"${main_dirs[@]}"}; do unpack_classes "$d" "$T/classes"; done
for d in ${test_dirs[@]+"${test_dirs[@]}"}; do unpack_classes "$d" "$T/test-classes"; done

# 2) aapt inputs. The first -S wins over later ones (values in styles/styleables merge), so the
#    app's res comes first. --extra-packages: each AAR package whose classes reference <package>/R$...
manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
app_pkg=$(manifest_package "$MANIFEST")
res_args=(-S "$RES"); asset_args=(); pkgs=()
if [ -d "$ASSETS" ]; then asset_args+=(-A "$ASSETS"); fi
classes_only() { local g; for g in $CLASSES_ONLY_GROUPS; do case "$1" in "$X/main/$g/"*) return 0;; esac; done; return 1; }
for d in ${main_dirs[@]+"${main_dirs[@]}"}; do
  if ! classes_only "$d"; then
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
    if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then asset_args+=(-A "$d/assets"); fi
  fi
  pkg=$(manifest_package "$d/AndroidManifest.xml")
  if [ -z "$pkg" ] || [ "$pkg" = "$app_pkg" ] || [ ! -f "$d/classes.jar" ]; then continue; fi
  # (|| true: grep -q stops reading early, and pipefail would count unzip's SIGPIPE as a miss)
  if { unzip -p "$d/classes.jar" '*.class' 2>/dev/null || true; } | grep -aqF "${pkg//.//}/R\$"; then
    pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | LC_ALL=C sort -u | paste -sd: -)

# 3) one aapt run: R.java for all those packages (same ids in each) + the resources apk
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" \
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  -J "$GEN" ${extra:+--extra-packages "$extra"} \
  -F "$APK"

echo "build-android.sh: ${#main_dirs[@]} main + ${#test_dirs[@]} test AARs, $(( ${#res_args[@]} / 2 )) res folders," \
     "R for $app_pkg${extra:+:$extra} -> $APK"
