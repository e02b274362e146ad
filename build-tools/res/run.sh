#!/usr/bin/env bash
# Regenerates src/main/res from the code's references: run from the project root.
# Writes layouts, values (strings, ids, colours, dimens, arrays, styles, attrs, public.xml), drawables, mipmaps,
# menus, anims and raw JSON tables. Hand-written files (raw/locolla.pem, xml/*, values/navigation.xml) are left alone.
# RESGEN_GAPS points at the notes' gaps/ folder (missing_bindings.txt, r_resources_by_type.txt, numeric_resource_ids.txt).
set -e
D=$(dirname "$0")
for s in scan bind codeids layouts emit strargs values draw misc public; do python3 "$D/$s.py"; done
