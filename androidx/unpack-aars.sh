#!/usr/bin/env bash
# Unpacks each copied AAR: its classes into target/classes, its res/, manifest and R.txt into target/aar/<name>.
set -euo pipefail
target=$1
mkdir -p "$target/classes" "$target/aar"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  rm -f "$target/classes/module-info.class" "$target"/classes/META-INF/*.{SF,RSA,DSA}
  if [ -d "$dir/res" ]; then
    # Debian's aapt (v1) knows neither the <id name="x"/> shorthand nor attributes newer than its framework-res.
    { grep -rlE '<id name=|android:lStar' "$dir/res" || true; } | xargs -r sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' -e 's#\s*android:lStar="[^"]*"##g' -e '/<attr name="android:lStar"\s*\/>/d'
  fi
done
