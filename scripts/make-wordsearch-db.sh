#!/usr/bin/env bash
# Builds src/main/assets/databases/wordsearch.db from Debian word lists: one table per language
# code of res/values/arrays.xml (language_codes), first column the word in upper case.
set -euo pipefail
cd "$(dirname "$0")/.."
declare -A lists=([en]=/usr/share/dict/american-english [fr]=/usr/share/dict/french)
declare -A pkgs=([en]=wamerican [fr]=wfrench)
for code in "${!lists[@]}"; do
  [ -f "${lists[$code]}" ] || apt-get install -y "${pkgs[$code]}"
done
db=src/main/assets/databases/wordsearch.db
mkdir -p "$(dirname "$db")"
rm -f "$db"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for code in en fr; do
  # Plain a-z only, 3 to 10 letters, upper case, unique; at most 8000, picked with a fixed seed.
  LC_ALL=C grep -x '[a-z]\{3,10\}' "${lists[$code]}" | tr a-z A-Z | LC_ALL=C sort -u \
    | shuf -n 8000 --random-source=<(yes) | LC_ALL=C sort > "$tmp/$code.txt"
  sqlite3 "$db" "CREATE TABLE $code (word TEXT);" ".import $tmp/$code.txt $code"
done
sqlite3 "$db" "PRAGMA user_version=1; VACUUM;"
for code in en fr; do echo "$code: $(sqlite3 "$db" "SELECT count(*) FROM $code")"; done
