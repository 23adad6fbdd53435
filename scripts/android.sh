#!/bin/bash
# Run by the build (generate-sources), $1 = target folder. Unzips the AARs' classes into target/classes (test-only
# ones into target/test-classes), compiles the app's and the AARs' resources with Debian's aapt v1 into
# target/resources.ap_ (Robolectric reads it) and writes the libraries' R classes to target/generated-sources/r.
set -euo pipefail
T=$1; X=$T/aar-x; FW=/usr/share/android-framework-res/framework-res.apk
# kapt sees target/classes: stale app classes there would stop Hilt from generating its components
rm -rf $T/classes $T/test-classes $T/generated-sources/kapt* $T/kaptStubs $T/kapt-classes
mkdir -p $X $T/classes $T/test-classes
for a in $T/aars/main/*.aar $T/aars/test/*.aar; do
  n=$(basename $a .aar); d=$T/classes
  case $a in */test/*) [ -f $T/aars/main/$n.aar ] && continue; d=$T/test-classes;; esac
  [ -d $X/$n ] || unzip -q $a -d $X/$n
  for j in $X/$n/classes.jar $X/$n/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $d; done
done
# aapt takes half a minute: skip it while its inputs stay the same
key=$( { find src/main/res src/main/assets src/main/AndroidManifest.xml src/main/java/garbedex/manicure/R.java scripts -type f -printf '%p %s %T@\n'; ls $T/aars/main; } | sort | sha1sum)
[ "$(cat $T/aapt.key 2>/dev/null)" = "$key" ] && [ -d $T/generated-sources/r ] && exit 0
[ -s $T/fw-attrs.txt ] || aapt dump resources $FW | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\).*/\1/p' | sort -u > $T/fw-attrs.txt
RES=(); PKGS=()
for a in $T/aars/main/*.aar; do d=$X/$(basename $a .aar)
  [ -n "$(ls -A $d/res 2>/dev/null)" ] && RES+=($d)
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
rm -rf $T/aar-res $T/public-res $T/aapt-r $T/generated-sources/r; mkdir -p $T/aapt-r
python3 scripts/res.py fix $T "${RES[@]}"
python3 scripts/res.py public src/main/java/garbedex/manicure/R.java src/main/res $T/public-res/values
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res -S $T/public-res \
  $(for d in "${RES[@]}"; do echo -S $T/aar-res/$(basename $d); done) -A src/main/assets -I $FW -F $T/resources.ap_ \
  -J $T/aapt-r --output-text-symbols $T/aapt-r --extra-packages $(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:) > $T/aapt.log 2>&1 \
  || { grep -i error $T/aapt.log | head -30; exit 1; }
python3 scripts/res.py libr $T/aapt-r/R.txt $T/generated-sources/r $X/*/
python3 scripts/res.py check src/main/java/garbedex/manicure/R.java $T/aapt-r/garbedex/manicure/R.java $T/public-res/values/public.xml
echo "$key" > $T/aapt.key
