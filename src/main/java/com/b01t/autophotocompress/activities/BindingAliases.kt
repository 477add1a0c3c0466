package com.b01t.autophotocompress.activities

import app.databinding.AdsLayoutBinding
import app.databinding.ToolbarCustomMainBinding

// The screens call the shared toolbar and ad-slot views by their ids (or other names); the bindings
// name them otherwise. One line per name, seen by every activity of this package.
val AdsLayoutBinding.adContainer get() = container
val AdsLayoutBinding.flContainer get() = container
