package app.yekan.ui.utils
