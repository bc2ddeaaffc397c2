package app.yekan.presentation.filter
