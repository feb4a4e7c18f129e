#!/bin/bash
# Runs in generate-sources (maven-antrun-plugin), after maven-dependency-plugin copied the AARs:
#   target/aar-files/*.aar       every AAR of the runtime closure
#   target/aar-files-test/*.aar  every AAR of the test closure (robolectric -> androidx.test:monitor)
# It
#  1. unzips each AAR into target/aars/<artifact>-<version>/ and its classes.jar (+ libs/*.jar)
#     into target/classes (test-only AARs: into target/test-classes)
#  2. rewrites the few aapt2-only constructs that aapt v1 rejects (see sanitize below)
#  3. runs aapt (v1) over src/main/res + every AAR's res/ and writes
#       target/generated-sources/r/**/R.java  (app package + one R per AAR package that has res/
#                                              or whose R the AAR bytecode references)
#       target/app.ap_                      (resource apk that robolectric loads)
# usage: aapt.sh <basedir> <framework-res.apk>
set -euo pipefail
base=$1
framework=$2
target=$base/target
gen=$target/generated-sources/r

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

# aapt v1 rejects some constructs that aapt2 (and so the AARs' authors) accept:
#  <id name="x"/> in values (aapt2 shorthand)                   -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> in a declare-styleable  -> drop the format
#  "@id/x" used in a layout before its "@+id/x"                 -> "@+id/x"
sanitize() {
  local res=$1
  [ "${AAPT_SANITIZE:-1}" = 1 ] || return 0
  find "$res" -name '*.xml' ! -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  find "$res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s{<id\s+name="([^"]*)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]*)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)}{$1$2}g;
    s{(<attr\b[^>]*?\bname="android:[^"]*"[^>]*?)\s+format="[^"]*"}{$1}g;'
}

# unpack <dir of .aar files> <unpack root> <classes dir> [skip-list dir]
unpack() {
  local from=$1 root=$2 classes=$3 skip=${4:-}
  local list
  list=$(cd "$from" 2>/dev/null && ls -1 *.aar 2>/dev/null || true)
  if [ "$list" != "$(cat "$root/.list" 2>/dev/null)" ]; then
    # the AAR set changed (or first build): drop everything unpacked from the old set
    rm -rf "$root" "$classes"
  fi
  mkdir -p "$root" "$classes"
  for f in "$from"/*.aar; do
    [ -f "$f" ] || continue
    [ -n "$skip" ] && [ -d "$skip/$(basename "$f" .aar)" ] && continue
    local d=$root/$(basename "$f" .aar)
    [ -f "$d/.done" ] && continue
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$classes"; fi
    done
    if [ -d "$d/res" ]; then sanitize "$d/res"; fi
    touch "$d/.done"
  done
  printf '%s' "$list" > "$root/.list"
  # copy-dependencies never deletes: remove the copies so the next build sees only its own set
  rm -rf "$from"
}

unpack "$target/aar-files" "$target/aars" "$target/classes"
unpack "$target/aar-files-test" "$target/aars-test" "$target/test-classes" "$target/aars"

res_args=(-S "$base/src/main/res")
asset_args=()
if [ -d "$base/src/main/assets" ]; then asset_args+=(-A "$base/src/main/assets"); fi
pkgs=()
for d in "$target"/aars/*/; do
  d=${d%/}
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
  # only AARs that define resources need an R class of their own
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  fi
done
# plus every package whose R class the AAR bytecode references: an AAR without res/ can still
# use its own R for its dependencies' resources (R.txt lists them)
app_pkg=$(grep -o 'package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
mapfile -t refs < <(find "$target/classes" -name '*.class' ! -name 'R.class' ! -name 'R$*.class' -print0 \
  | xargs -0 -r grep -a -o -h -E '[a-z][a-z0-9_]*(/[a-z0-9_]+)+/R\$[a-z]+' | sed 's#/R\$.*##' | tr / . \
  | grep -v -E '^(android|com\.android)\.' | sort -u || true)
extra=$(printf '%s\n' "${pkgs[@]}" ${refs[@]+"${refs[@]}"} | grep -v -x -F "$app_pkg" | sort -u | paste -sd: -)

rm -rf "$gen"
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" \
  "${res_args[@]}" ${asset_args[@]+"${asset_args[@]}"} \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$target/app.ap_"
