#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after copy-dependencies put the AARs in target/aars/.
# 1) unzip each AAR; its classes.jar and libs/*.jar -> target/classes (javac, kotlinc and surefire read it)
# 2) aapt v1: R.java for the app, the rating module and every AAR package (final ints) + target/resources.ap_
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
S="-S src/main/res"; P="com.taltatix.internal_rating_sdk"   # first -S wins on duplicates: the app's res
for a in $T/aars/*.aar; do
  d=${a%.aar}; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then S="$S -S $d/res"; fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
A=""; if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S $A -I $FW \
  --extra-packages "$P" -J $T/generated-sources/r -F $T/resources.ap_
