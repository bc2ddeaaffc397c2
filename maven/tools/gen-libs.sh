#!/bin/bash
# Regenerates the dependency lists of maven/libs/pom.xml and maven/test-libs/pom.xml
# from maven/tools/resolve-roots.txt.  usage: maven/tools/gen-libs.sh (from the project root)
set -euo pipefail
python3 maven/tools/resolve.py $(grep -v '^#' maven/tools/resolve-roots.txt) > /dev/null
for m in libs test-libs; do
  if [ $m = libs ]; then grep -v '<scope>test</scope>' target/resolved-deps.xml; else grep '<scope>test</scope>' target/resolved-deps.xml | sed 's#<scope>test</scope>##'; fi > target/$m.deps
  python3 - "$m" <<'PY'
import re, sys
m = sys.argv[1]
p = open(f'maven/{m}/pom.xml').read()
deps = open(f'target/{m}.deps').read()
p = re.sub(r'(<!-- BEGIN resolved.*?-->\n).*?(    <!-- END resolved -->)', lambda x: x.group(1) + deps + x.group(2), p, flags=re.S)
open(f'maven/{m}/pom.xml', 'w').write(p)
PY
done
