#!/bin/sh
# Unpacks the AARs that Maven copied into target/dependency, puts their classes into target/classes,
# links src/main/res with their res into target/app.ap_ and compiles the R classes that aapt writes.
set -e
cd target
rm -rf aar gen
mkdir -p aar gen classes
res="" pkgs=""
for a in dependency/*.aar; do
  d=aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
  if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" -J gen -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
