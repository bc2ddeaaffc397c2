package app.yekan.data.preferences
