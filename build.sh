set -e
which aapt2 || { apt-get update; apt-get install -y aapt ivy; }
mkdir -p build && cd build
tar xf $(npm pack @capacitor/android@7.6.10)
C=package/capacitor/src/main M=../src/main
eval $(sed -nE 's/^ *(\w*) = .*\x27(.*)\x27/\1=\2/p;s/implementation "(.*)"/D+=" \1"/p' $C/../../build.gradle)
echo "<ivy-module version='2.0'><info module='x'/><dependencies defaultconf='default'>$(printf "<dependency org='%s' name='%s' rev='%s'/>" $(echo org.robolectric:{android-all:15-robolectric-14663667-2,robolectric:4.18.1} junit:junit:$junitVersion $D org.robolectric:android-all-instrumented:14-robolectric-10818077-i7 | tr : ' '))</dependencies></ivy-module>" >ivy.xml
java -jar /usr/share/java/ivy.jar -ivy ivy.xml -cachepath cp
CP=$(sed -E 's|[^:]*/([^:]*aar)|\1/classes.jar|g' cp)
for a in $(grep -oP '[^:]*aar' cp); do unzip -qo $a -d ${a##*/}; done
for r in */res $C/res $M/res; do aapt2 compile --dir $r -o $((++n)).zip; done
awk -F'[ ;]+' '/^package/{p=$2}/class/{t=$6}/int/{print p":"t"/"$5" = "$7}' $M/java/*/*/*/R.java >ids
aapt2 link -o app.apk -I ${CP##*:} --manifest $M/AndroidManifest.xml -A $M/assets -A $C/assets --java gen --custom-package com.getcapacitor.android --extra-packages $(grep -ohP 'package="\K[^"]*' */AndroidManifest.xml | paste -sd:) --stable-ids ids *.zip
javac -d cls -cp $CP $(find .. -name *.java)
java -cp cls:../src/test/resources:$CP org.junit.runner.JUnitCore com.taltarex.mobile.MainActivityTest
