#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths and makes R with aapt.
set -euo pipefail
t=target
rm -rf $t/aar-x && mkdir -p $t/aar-x $t/classes $t/test-classes $t/generated-sources/aapt
res=() pkgs=() late=()
for kind in aars test-aars; do
  out=$t/classes; [ $kind = test-aars ] && out=$t/test-classes
  for aar in $t/$kind/*.aar; do
    [ -e "$aar" ] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d $out
    done
    if [ $kind = aars ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      case "$d" in
        # these redefine attrs of the support library in other formats: filtered below
        */androidx.core.core-*|*/androidx.coordinatorlayout.*) late+=("$d") ;;
        *) res+=(-S "$d/res") ;;
      esac
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
for d in "${late[@]}"; do
  python3 tools/filter_res.py "$d/res" "$d/res-filtered" $t/aar-x/com.android.support.*/res
  res=(-S "$d/res-filtered" "${res[@]}")
done
# support-compat and androidx.core both hold some android.support and androidx classes: each
# namespace's owner wins
unzip -qo $t/aar-x/com.android.support.support-compat-*/classes.jar 'android/support/*' -d $t/classes
unzip -qo $t/aar-x/androidx.core.core-*/classes.jar 'androidx/*' -d $t/classes
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/aapt --extra-packages "$extra" -F $t/resources.ap_
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.telnotor.international
CFG
