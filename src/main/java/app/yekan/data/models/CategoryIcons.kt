/*
 * Holds a fixed, in-memory catalog of Material filled icons for picking a category's icon. Each
 * entry pairs an icon with a short key string, a display label and search keywords in English, and
 * often Persian. The list is built when the object is first used and is never changed afterwards,
 * so both functions read the same shared data and need no setup or call order. getIconByName maps
 * a key string back to its entry, while searchIcons filters the catalog by a substring matched
 * against key, label and keywords. Entries such as those under Charity, Technology and Travel
 * carry only English keywords, so a Persian query cannot reach them.
 */
package app.yekan.data.models

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*

/**
 * Comprehensive icon library with 150+ Material icons for category customization
 * Organized by category with display names and searchable keywords
 * Supports both English and Persian (Farsi) search terms
 */
object CategoryIcons {
    
    /**
     * List of all available icons with their metadata
     */
    val availableIcons = listOf(
        // ==================== FINANCE & MONEY ====================
        CategoryIcon(
            name = "work",
            displayName = "Work",
            icon = Icons.Filled.Work,
            keywords = listOf("job", "business", "office", "کار", "شغل", "اداره")
        ),
        CategoryIcon(
            name = "business_center",
            displayName = "Business",
            icon = Icons.Filled.BusinessCenter,
            keywords = listOf("work", "job", "briefcase", "کسب و کار", "کیف")
        ),
        CategoryIcon(
            name = "account_balance",
            displayName = "Bank",
            icon = Icons.Filled.AccountBalance,
            keywords = listOf("bank", "finance", "money", "بانک", "مالی", "پول")
        ),
        CategoryIcon(
            name = "credit_card",
            displayName = "Credit Card",
            icon = Icons.Filled.CreditCard,
            keywords = listOf("card", "payment", "bank", "کارت", "پرداخت")
        ),
        CategoryIcon(
            name = "savings",
            displayName = "Savings",
            icon = Icons.Filled.Savings,
            keywords = listOf("money", "save", "piggy", "پس انداز", "صرفه جویی")
        ),
        CategoryIcon(
            name = "trending_up",
            displayName = "Trending Up",
            icon = Icons.Filled.TrendingUp,
            keywords = listOf("profit", "growth", "investment", "سود", "رشد", "سرمایه")
        ),
        CategoryIcon(
            name = "trending_down",
            displayName = "Trending Down",
            icon = Icons.Filled.TrendingDown,
            keywords = listOf("loss", "expense", "ضرر", "هزینه")
        ),
        CategoryIcon(
            name = "show_chart",
            displayName = "Investment",
            icon = Icons.Filled.ShowChart,
            keywords = listOf("chart", "stock", "investment", "نمودار", "سهام", "سرمایه")
        ),
        CategoryIcon(
            name = "attach_money",
            displayName = "Money",
            icon = Icons.Filled.AttachMoney,
            keywords = listOf("dollar", "cash", "income", "دلار", "نقد", "درآمد")
        ),
        CategoryIcon(
            name = "euro_symbol",
            displayName = "Euro",
            icon = Icons.Filled.EuroSymbol,
            keywords = listOf("euro", "currency", "money", "یورو", "ارز", "پول")
        ),
        CategoryIcon(
            name = "currency_exchange",
            displayName = "Exchange",
            icon = Icons.Filled.CurrencyExchange,
            keywords = listOf("currency", "exchange", "trade", "تبادل", "ارز")
        ),
        CategoryIcon(
            name = "paid",
            displayName = "Payment",
            icon = Icons.Filled.Paid,
            keywords = listOf("payment", "money", "pay", "پرداخت", "پول")
        ),
        CategoryIcon(
            name = "receipt_long",
            displayName = "Receipt",
            icon = Icons.Filled.ReceiptLong,
            keywords = listOf("receipt", "bill", "invoice", "رسید", "قبض", "فاکتور")
        ),
        
        // ==================== FOOD & DRINKS ====================
        CategoryIcon(
            name = "restaurant",
            displayName = "Restaurant",
            icon = Icons.Filled.Restaurant,
            keywords = listOf("food", "dining", "eat", "غذا", "رستوران", "خوردن")
        ),
        CategoryIcon(
            name = "fastfood",
            displayName = "Fast Food",
            icon = Icons.Filled.Fastfood,
            keywords = listOf("food", "burger", "fast", "برگر", "فست فود")
        ),
        CategoryIcon(
            name = "local_cafe",
            displayName = "Cafe",
            icon = Icons.Filled.LocalCafe,
            keywords = listOf("coffee", "cafe", "drink", "قهوه", "کافه", "نوشیدنی")
        ),
        CategoryIcon(
            name = "local_bar",
            displayName = "Bar",
            icon = Icons.Filled.LocalBar,
            keywords = listOf("drink", "alcohol", "bar", "نوشیدنی", "بار")
        ),
        CategoryIcon(
            name = "local_pizza",
            displayName = "Pizza",
            icon = Icons.Filled.LocalPizza,
            keywords = listOf("pizza", "food", "italian", "پیتزا", "ایتالیایی")
        ),
        CategoryIcon(
            name = "bakery_dining",
            displayName = "Bakery",
            icon = Icons.Filled.BakeryDining,
            keywords = listOf("bakery", "bread", "food", "نانوایی", "نان")
        ),
        CategoryIcon(
            name = "icecream",
            displayName = "Ice Cream",
            icon = Icons.Filled.Icecream,
            keywords = listOf("dessert", "sweet", "ice", "دسر", "شیرینی", "بستنی")
        ),
        CategoryIcon(
            name = "lunch_dining",
            displayName = "Lunch",
            icon = Icons.Filled.LunchDining,
            keywords = listOf("lunch", "meal", "food", "ناهار", "وعده", "غذا")
        ),
        CategoryIcon(
            name = "dinner_dining",
            displayName = "Dinner",
            icon = Icons.Filled.DinnerDining,
            keywords = listOf("dinner", "evening", "meal", "شام", "وعده")
        ),
        CategoryIcon(
            name = "local_grocery_store",
            displayName = "Grocery",
            icon = Icons.Filled.LocalGroceryStore,
            keywords = listOf("grocery", "food", "shop", "خواربار", "فروشگاه")
        ),
        CategoryIcon(
            name = "cake",
            displayName = "Cake",
            icon = Icons.Filled.Cake,
            keywords = listOf("cake", "birthday", "sweet", "کیک", "تولد", "شیرینی")
        ),
        
        // ==================== TRANSPORTATION ====================
        CategoryIcon(
            name = "directions_car",
            displayName = "Car",
            icon = Icons.Filled.DirectionsCar,
            keywords = listOf("car", "vehicle", "transport", "ماشین", "خودرو", "اتومبیل")
        ),
        CategoryIcon(
            name = "directions_bus",
            displayName = "Bus",
            icon = Icons.Filled.DirectionsBus,
            keywords = listOf("bus", "public", "transport", "اتوبوس", "حمل نقل عمومی")
        ),
        CategoryIcon(
            name = "directions_subway",
            displayName = "Subway",
            icon = Icons.Filled.DirectionsSubway,
            keywords = listOf("metro", "underground", "train", "مترو", "زیرزمینی")
        ),
        CategoryIcon(
            name = "flight",
            displayName = "Flight",
            icon = Icons.Filled.Flight,
            keywords = listOf("airplane", "travel", "trip", "هواپیما", "سفر", "پرواز")
        ),
        CategoryIcon(
            name = "local_taxi",
            displayName = "Taxi",
            icon = Icons.Filled.LocalTaxi,
            keywords = listOf("taxi", "ride", "transport", "تاکسی", "سواری")
        ),
        CategoryIcon(
            name = "two_wheeler",
            displayName = "Motorcycle",
            icon = Icons.Filled.TwoWheeler,
            keywords = listOf("bike", "motorcycle", "scooter", "موتور", "دوچرخه")
        ),
        CategoryIcon(
            name = "pedal_bike",
            displayName = "Bicycle",
            icon = Icons.Filled.PedalBike,
            keywords = listOf("bike", "cycle", "pedal", "دوچرخه", "بایسکل")
        ),
        CategoryIcon(
            name = "local_gas_station",
            displayName = "Gas Station",
            icon = Icons.Filled.LocalGasStation,
            keywords = listOf("fuel", "gas", "petrol", "بنزین", "سوخت")
        ),
        CategoryIcon(
            name = "local_parking",
            displayName = "Parking",
            icon = Icons.Filled.LocalParking,
            keywords = listOf("parking", "car", "spot", "پارکینگ", "ماشین")
        ),
        CategoryIcon(
            name = "train",
            displayName = "Train",
            icon = Icons.Filled.Train,
            keywords = listOf("train", "railway", "metro", "قطار", "راه آهن")
        ),
        CategoryIcon(
            name = "local_shipping",
            displayName = "Shipping",
            icon = Icons.Filled.LocalShipping,
            keywords = listOf("delivery", "truck", "shipping", "حمل", "کامیون", "تحویل")
        ),
        
        // ==================== HEALTH & MEDICAL ====================
        CategoryIcon(
            name = "local_hospital",
            displayName = "Hospital",
            icon = Icons.Filled.LocalHospital,
            keywords = listOf("health", "medical", "doctor", "بیمارستان", "پزشکی", "دکتر")
        ),
        CategoryIcon(
            name = "local_pharmacy",
            displayName = "Pharmacy",
            icon = Icons.Filled.LocalPharmacy,
            keywords = listOf("medicine", "drugs", "health", "دارو", "داروخانه")
        ),
        CategoryIcon(
            name = "healing",
            displayName = "Medical",
            icon = Icons.Filled.Healing,
            keywords = listOf("health", "medical", "care", "درمان", "مراقبت", "سلامت")
        ),
        CategoryIcon(
            name = "monitor_heart",
            displayName = "Heart Monitor",
            icon = Icons.Filled.MonitorHeart,
            keywords = listOf("health", "heart", "monitor", "قلب", "نظارت")
        ),
        CategoryIcon(
            name = "fitness_center",
            displayName = "Fitness",
            icon = Icons.Filled.FitnessCenter,
            keywords = listOf("gym", "exercise", "fitness", "باشگاه", "ورزش", "تناسب اندام")
        ),
        CategoryIcon(
            name = "spa",
            displayName = "Spa",
            icon = Icons.Filled.Spa,
            keywords = listOf("spa", "relax", "wellness", "استراحت", "آرامش")
        ),
        CategoryIcon(
            name = "medical_services",
            displayName = "Medical Services",
            icon = Icons.Filled.MedicalServices,
            keywords = listOf("medical", "health", "service", "خدمات پزشکی", "سلامت")
        ),
        CategoryIcon(
            name = "psychology",
            displayName = "Mental Health",
            icon = Icons.Filled.Psychology,
            keywords = listOf("psychology", "mental", "therapy", "روانشناسی", "درمان")
        ),
        CategoryIcon(
            name = "vaccines",
            displayName = "Vaccine",
            icon = Icons.Filled.Vaccines,
            keywords = listOf("vaccine", "injection", "medicine", "واکسن", "تزریق")
        ),
        
        // ==================== ENTERTAINMENT ====================
        CategoryIcon(
            name = "movie",
            displayName = "Movie",
            icon = Icons.Filled.Movie,
            keywords = listOf("cinema", "film", "entertainment", "سینما", "فیلم", "سرگرمی")
        ),
        CategoryIcon(
            name = "music_note",
            displayName = "Music",
            icon = Icons.Filled.MusicNote,
            keywords = listOf("music", "song", "entertainment", "موسیقی", "آهنگ", "صدا")
        ),
        CategoryIcon(
            name = "sports_esports",
            displayName = "Gaming",
            icon = Icons.Filled.SportsEsports,
            keywords = listOf("games", "gaming", "esports", "بازی", "گیمینگ")
        ),
        CategoryIcon(
            name = "theater_comedy",
            displayName = "Theater",
            icon = Icons.Filled.TheaterComedy,
            keywords = listOf("theater", "comedy", "entertainment", "تئاتر", "کمدی", "نمایش")
        ),
        CategoryIcon(
            name = "sports_soccer",
            displayName = "Soccer",
            icon = Icons.Filled.SportsSoccer,
            keywords = listOf("football", "sports", "game", "فوتبال", "ورزش", "بازی")
        ),
        CategoryIcon(
            name = "sports_basketball",
            displayName = "Basketball",
            icon = Icons.Filled.SportsBasketball,
            keywords = listOf("basketball", "sports", "game", "بسکتبال", "ورزش")
        ),
        CategoryIcon(
            name = "library_books",
            displayName = "Books",
            icon = Icons.Filled.LibraryBooks,
            keywords = listOf("books", "reading", "library", "کتاب", "مطالعه", "کتابخانه")
        ),
        CategoryIcon(
            name = "camera_alt",
            displayName = "Photography",
            icon = Icons.Filled.CameraAlt,
            keywords = listOf("camera", "photo", "photography", "دوربین", "عکس", "تصویر")
        ),
        CategoryIcon(
            name = "videogame_asset",
            displayName = "Video Games",
            icon = Icons.Filled.VideogameAsset,
            keywords = listOf("game", "gaming", "console", "بازی", "کنسول")
        ),
        CategoryIcon(
            name = "attractions",
            displayName = "Attractions",
            icon = Icons.Filled.Attractions,
            keywords = listOf("fun", "park", "entertainment", "تفریح", "پارک", "جاذبه")
        ),
        CategoryIcon(
            name = "celebration",
            displayName = "Party",
            icon = Icons.Filled.Celebration,
            keywords = listOf("party", "celebration", "fun", "جشن", "مهمانی", "تفریح")
        ),
        
        // ==================== SHOPPING ====================
        CategoryIcon(
            name = "shopping_cart",
            displayName = "Shopping",
            icon = Icons.Filled.ShoppingCart,
            keywords = listOf("shop", "buy", "purchase", "خرید", "فروشگاه", "خریدن")
        ),
        CategoryIcon(
            name = "shopping_bag",
            displayName = "Shopping Bag",
            icon = Icons.Filled.ShoppingBag,
            keywords = listOf("shopping", "bag", "retail", "کیسه خرید", "خرده فروشی")
        ),
        CategoryIcon(
            name = "store",
            displayName = "Store",
            icon = Icons.Filled.Store,
            keywords = listOf("shop", "store", "retail", "فروشگاه", "مغازه")
        ),
        CategoryIcon(
            name = "local_mall",
            displayName = "Mall",
            icon = Icons.Filled.LocalMall,
            keywords = listOf("mall", "shopping", "center", "مرکز خرید", "پاساژ")
        ),
        CategoryIcon(
            name = "checkroom",
            displayName = "Clothing",
            icon = Icons.Filled.Checkroom,
            keywords = listOf("clothes", "fashion", "dress", "لباس", "مد", "پوشاک")
        ),
        CategoryIcon(
            name = "diamond",
            displayName = "Jewelry",
            icon = Icons.Filled.Diamond,
            keywords = listOf("jewelry", "diamond", "luxury", "جواهر", "الماس", "طلا")
        ),
        CategoryIcon(
            name = "redeem",
            displayName = "Gift",
            icon = Icons.Filled.Redeem,
            keywords = listOf("gift", "present", "bonus", "هدیه", "کادو", "پاداش")
        ),
        CategoryIcon(
            name = "local_offer",
            displayName = "Offers",
            icon = Icons.Filled.LocalOffer,
            keywords = listOf("discount", "offer", "sale", "تخفیف", "پیشنهاد", "حراج")
        ),
        
        // ==================== UTILITIES & BILLS ====================
        CategoryIcon(
            name = "home",
            displayName = "Home",
            icon = Icons.Filled.Home,
            keywords = listOf("house", "home", "residence", "خانه", "منزل", "اقامت")
        ),
        CategoryIcon(
            name = "electrical_services",
            displayName = "Electricity",
            icon = Icons.Filled.ElectricalServices,
            keywords = listOf("electricity", "power", "utility", "برق", "انرژی", "خدمات")
        ),
        CategoryIcon(
            name = "water_drop",
            displayName = "Water",
            icon = Icons.Filled.WaterDrop,
            keywords = listOf("water", "utility", "bill", "آب", "خدمات", "قبض")
        ),
        CategoryIcon(
            name = "wifi",
            displayName = "Internet",
            icon = Icons.Filled.Wifi,
            keywords = listOf("internet", "wifi", "connection", "اینترنت", "وای فای", "اتصال")
        ),
        CategoryIcon(
            name = "phone",
            displayName = "Phone",
            icon = Icons.Filled.Phone,
            keywords = listOf("phone", "mobile", "communication", "تلفن", "تماس", "ارتباط")
        ),
        CategoryIcon(
            name = "phone_android",
            displayName = "Mobile",
            icon = Icons.Filled.PhoneAndroid,
            keywords = listOf("mobile", "smartphone", "android", "موبایل", "گوشی", "اندروید")
        ),
        CategoryIcon(
            name = "tv",
            displayName = "Television",
            icon = Icons.Filled.Tv,
            keywords = listOf("tv", "television", "entertainment", "تلویزیون", "سرگرمی")
        ),
        CategoryIcon(
            name = "kitchen",
            displayName = "Kitchen",
            icon = Icons.Filled.Kitchen,
            keywords = listOf("kitchen", "cooking", "appliance", "آشپزخانه", "پخت")
        ),
        CategoryIcon(
            name = "router",
            displayName = "Router",
            icon = Icons.Filled.Router,
            keywords = listOf("router", "internet", "network", "روتر", "شبکه")
        ),
        CategoryIcon(
            name = "heat_pump",
            displayName = "Heating",
            icon = Icons.Filled.HeatPump,
            keywords = listOf("heating", "gas", "utility", "گرمایش", "گاز")
        ),
        CategoryIcon(
            name = "cleaning_services",
            displayName = "Cleaning",
            icon = Icons.Filled.CleaningServices,
            keywords = listOf("cleaning", "housework", "service", "نظافت", "خانه داری")
        ),
        
        // ==================== EDUCATION ====================
        CategoryIcon(
            name = "school",
            displayName = "School",
            icon = Icons.Filled.School,
            keywords = listOf("education", "learning", "student", "مدرسه", "آموزش", "دانش آموز")
        ),
        CategoryIcon(
            name = "menu_book",
            displayName = "Book",
            icon = Icons.Filled.MenuBook,
            keywords = listOf("book", "study", "education", "کتاب", "مطالعه", "درس")
        ),
        CategoryIcon(
            name = "laptop",
            displayName = "Laptop",
            icon = Icons.Filled.Laptop,
            keywords = listOf("computer", "laptop", "technology", "کامپیوتر", "لپ تاپ", "فناوری")
        ),
        CategoryIcon(
            name = "science",
            displayName = "Science",
            icon = Icons.Filled.Science,
            keywords = listOf("science", "research", "lab", "علم", "تحقیق", "آزمایشگاه")
        ),
        CategoryIcon(
            name = "calculate",
            displayName = "Calculator",
            icon = Icons.Filled.Calculate,
            keywords = listOf("math", "calculation", "numbers", "ریاضی", "محاسبه", "اعداد")
        ),
        CategoryIcon(
            name = "auto_stories",
            displayName = "Course",
            icon = Icons.Filled.AutoStories,
            keywords = listOf("course", "lesson", "education", "دوره", "درس", "آموزش")
        ),
        
        // ==================== FAMILY & PERSONAL ====================
        CategoryIcon(
            name = "family_restroom",
            displayName = "Family",
            icon = Icons.Filled.FamilyRestroom,
            keywords = listOf("family", "children", "خانواده", "بچه ها", "شخصی")
        ),
        CategoryIcon(
            name = "child_care",
            displayName = "Child Care",
            icon = Icons.Filled.ChildCare,
            keywords = listOf("child", "baby", "care", "کودک", "بچه", "مراقبت")
        ),
        CategoryIcon(
            name = "elderly",
            displayName = "Elderly",
            icon = Icons.Filled.Elderly,
            keywords = listOf("elderly", "senior", "care", "سالمند", "مسن", "مراقبت")
        ),
        CategoryIcon(
            name = "people",
            displayName = "People",
            icon = Icons.Filled.People,
            keywords = listOf("friends", "group", "social", "دوستان", "گروه", "اجتماعی")
        ),
        CategoryIcon(
            name = "person",
            displayName = "Person",
            icon = Icons.Filled.Person,
            keywords = listOf("person", "individual", "personal", "شخص", "فرد", "شخصی")
        ),
        CategoryIcon(
            name = "pets",
            displayName = "Pets",
            icon = Icons.Filled.Pets,
            keywords = listOf("pet", "animal", "dog", "cat", "حیوان خانگی", "سگ", "گربه")
        ),
        CategoryIcon(
            name = "face",
            displayName = "Beauty",
            icon = Icons.Filled.Face,
            keywords = listOf("beauty", "cosmetics", "personal", "زیبایی", "آرایش", "شخصی")
        ),
        CategoryIcon(
            name = "pregnant_woman",
            displayName = "Pregnancy",
            icon = Icons.Filled.PregnantWoman,
            keywords = listOf("pregnancy", "maternity", "baby", "بارداری", "مادر", "بچه")
        ),
        
        // ==================== CHARITY & DONATIONS ====================
        CategoryIcon(
            name = "volunteer_activism",
            displayName = "Charity",
            icon = Icons.Filled.VolunteerActivism,
            keywords = listOf("charity", "donation")
        ),
        CategoryIcon(
            name = "favorite",
            displayName = "Love",
            icon = Icons.Filled.Favorite,
            keywords = listOf("love", "heart", "charity")
        ),
        CategoryIcon(
            name = "handshake",
            displayName = "Handshake",
            icon = Icons.Filled.Handshake,
            keywords = listOf("handshake", "deal", "agreement")
        ),
        CategoryIcon(
            name = "groups",
            displayName = "Groups",
            icon = Icons.Filled.Groups,
            keywords = listOf("group", "community", "social")
        ),
        
        // ==================== TECHNOLOGY & GADGETS ====================
        CategoryIcon(
            name = "computer",
            displayName = "Computer",
            icon = Icons.Filled.Computer,
            keywords = listOf("computer", "pc", "technology")
        ),
        CategoryIcon(
            name = "smartphone",
            displayName = "Smartphone",
            icon = Icons.Filled.Smartphone,
            keywords = listOf("phone", "mobile", "smart")
        ),
        CategoryIcon(
            name = "headphones",
            displayName = "Headphones",
            icon = Icons.Filled.Headphones,
            keywords = listOf("headphones", "audio", "music")
        ),
        
        // ==================== TRAVEL & VACATION ====================
        CategoryIcon(
            name = "luggage",
            displayName = "Luggage",
            icon = Icons.Filled.Luggage,
            keywords = listOf("travel", "suitcase", "trip")
        ),
        CategoryIcon(
            name = "hotel",
            displayName = "Hotel",
            icon = Icons.Filled.Hotel,
            keywords = listOf("hotel", "accommodation", "travel")
        ),
        CategoryIcon(
            name = "beach_access",
            displayName = "Beach",
            icon = Icons.Filled.BeachAccess,
            keywords = listOf("beach", "vacation", "summer")
        ),
        CategoryIcon(
            name = "tour",
            displayName = "Tour",
            icon = Icons.Filled.Tour,
            keywords = listOf("tour", "sightseeing", "travel")
        ),
        CategoryIcon(
            name = "map",
            displayName = "Map",
            icon = Icons.Filled.Map,
            keywords = listOf("map", "navigation", "travel")
        ),
        
        // ==================== BUSINESS & PROFESSIONAL ====================
        CategoryIcon(
            name = "business",
            displayName = "Business",
            icon = Icons.Filled.Business,
            keywords = listOf("business", "company", "corporate", "شرکت", "کسب و کار")
        ),
        CategoryIcon(
            name = "monetization_on",
            displayName = "Monetization",
            icon = Icons.Filled.MonetizationOn,
            keywords = listOf("money", "monetize", "income", "درآمد", "کسب درآمد")
        ),
        CategoryIcon(
            name = "account_circle",
            displayName = "Account",
            icon = Icons.Filled.AccountCircle,
            keywords = listOf("account", "profile", "user", "حساب", "پروفایل")
        ),
        CategoryIcon(
            name = "payments",
            displayName = "Payments",
            icon = Icons.Filled.Payments,
            keywords = listOf("payment", "transaction", "پرداخت", "تراکنش")
        ),
        CategoryIcon(
            name = "real_estate_agent",
            displayName = "Real Estate",
            icon = Icons.Filled.RealEstateAgent,
            keywords = listOf("property", "house", "real estate", "املاک", "خانه")
        ),
        CategoryIcon(
            name = "request_quote",
            displayName = "Quote",
            icon = Icons.Filled.RequestQuote,
            keywords = listOf("quote", "estimate", "proposal", "پیشنهاد", "قیمت")
        ),
        
        // ==================== MORE FOOD & RESTAURANT ====================
        CategoryIcon(
            name = "point_of_sale",
            displayName = "POS",
            icon = Icons.Filled.PointOfSale,
            keywords = listOf("sale", "pos", "retail", "فروش", "خرده فروشی")
        ),
        CategoryIcon(
            name = "breakfast_dining",
            displayName = "Breakfast",
            icon = Icons.Filled.BreakfastDining,
            keywords = listOf("breakfast", "morning", "meal", "صبحانه", "وعده صبح")
        ),
        CategoryIcon(
            name = "brunch_dining",
            displayName = "Brunch",
            icon = Icons.Filled.BrunchDining,
            keywords = listOf("brunch", "meal", "food", "میان وعده", "غذا")
        ),
        CategoryIcon(
            name = "ramen_dining",
            displayName = "Ramen",
            icon = Icons.Filled.RamenDining,
            keywords = listOf("ramen", "noodles", "asian", "نودل", "آسیایی")
        ),
        CategoryIcon(
            name = "set_meal",
            displayName = "Set Meal",
            icon = Icons.Filled.SetMeal,
            keywords = listOf("meal", "set", "food", "وعده", "سرویس غذا")
        ),
        CategoryIcon(
            name = "tapas",
            displayName = "Tapas",
            icon = Icons.Filled.Tapas,
            keywords = listOf("tapas", "appetizer", "food", "پیش غذا", "مزه")
        ),
        CategoryIcon(
            name = "wine_bar",
            displayName = "Wine",
            icon = Icons.Filled.WineBar,
            keywords = listOf("wine", "alcohol", "drink", "شراب", "نوشیدنی")
        ),
        CategoryIcon(
            name = "local_drink",
            displayName = "Drinks",
            icon = Icons.Filled.LocalDrink,
            keywords = listOf("drink", "beverage", "liquid", "نوشیدنی", "مشروبات")
        ),
        
        // ==================== MORE TRANSPORTATION ====================
        CategoryIcon(
            name = "electric_car",
            displayName = "Electric Car",
            icon = Icons.Filled.ElectricCar,
            keywords = listOf("electric", "car", "eco", "برقی", "ماشین برقی")
        ),
        CategoryIcon(
            name = "electric_bike",
            displayName = "Electric Bike",
            icon = Icons.Filled.ElectricBike,
            keywords = listOf("bike", "electric", "scooter", "دوچرخه برقی", "اسکوتر")
        ),
        CategoryIcon(
            name = "electric_scooter",
            displayName = "Scooter",
            icon = Icons.Filled.ElectricScooter,
            keywords = listOf("scooter", "electric", "ride", "اسکوتر", "سواری")
        ),
        CategoryIcon(
            name = "sailboat",
            displayName = "Sailboat",
            icon = Icons.Filled.DirectionsBoat,
            keywords = listOf("boat", "sail", "water", "قایق", "کشتی")
        ),
        CategoryIcon(
            name = "directions_walk",
            displayName = "Walking",
            icon = Icons.Filled.DirectionsWalk,
            keywords = listOf("walk", "pedestrian", "foot", "پیاده", "راه رفتن")
        ),
        CategoryIcon(
            name = "directions_run",
            displayName = "Running",
            icon = Icons.Filled.DirectionsRun,
            keywords = listOf("run", "jogging", "exercise", "دویدن", "ورزش")
        ),
        CategoryIcon(
            name = "connecting_airports",
            displayName = "Airport",
            icon = Icons.Filled.ConnectingAirports,
            keywords = listOf("airport", "flight", "travel", "فرودگاه", "سفر")
        ),
        
        // ==================== MORE HEALTH & MEDICAL ====================
        CategoryIcon(
            name = "emergency",
            displayName = "Emergency",
            icon = Icons.Filled.Emergency,
            keywords = listOf("emergency", "urgent", "medical", "اورژانس", "فوری")
        ),
        CategoryIcon(
            name = "medication",
            displayName = "Medication",
            icon = Icons.Filled.Medication,
            keywords = listOf("medicine", "pills", "drugs", "دارو", "قرص")
        ),
        CategoryIcon(
            name = "health_and_safety",
            displayName = "Health Safety",
            icon = Icons.Filled.HealthAndSafety,
            keywords = listOf("health", "safety", "protection", "سلامت", "ایمنی")
        ),
        CategoryIcon(
            name = "medical_information",
            displayName = "Medical Info",
            icon = Icons.Filled.MedicalInformation,
            keywords = listOf("medical", "information", "health", "اطلاعات پزشکی", "سلامت")
        ),
        CategoryIcon(
            name = "bloodtype",
            displayName = "Blood Type",
            icon = Icons.Filled.Bloodtype,
            keywords = listOf("blood", "type", "medical", "خون", "گروه خونی")
        ),
        CategoryIcon(
            name = "coronavirus",
            displayName = "Virus",
            icon = Icons.Filled.Coronavirus,
            keywords = listOf("virus", "covid", "disease", "ویروس", "بیماری")
        ),
        CategoryIcon(
            name = "masks",
            displayName = "Masks",
            icon = Icons.Filled.Masks,
            keywords = listOf("mask", "protection", "health", "ماسک", "محافظت")
        ),
        
        // ==================== MORE ENTERTAINMENT ====================
        CategoryIcon(
            name = "casino",
            displayName = "Casino",
            icon = Icons.Filled.Casino,
            keywords = listOf("casino", "gambling", "game", "کازینو", "قمار")
        ),
        CategoryIcon(
            name = "nightlife",
            displayName = "Nightlife",
            icon = Icons.Filled.Nightlife,
            keywords = listOf("night", "party", "club", "شب", "مهمانی")
        ),
        CategoryIcon(
            name = "festival",
            displayName = "Festival",
            icon = Icons.Filled.Festival,
            keywords = listOf("festival", "event", "celebration", "جشنواره", "مراسم")
        ),
        CategoryIcon(
            name = "music_video",
            displayName = "Music Video",
            icon = Icons.Filled.MusicVideo,
            keywords = listOf("music", "video", "entertainment", "موسیقی", "ویدیو")
        ),
        CategoryIcon(
            name = "sports_tennis",
            displayName = "Tennis",
            icon = Icons.Filled.SportsTennis,
            keywords = listOf("tennis", "sports", "game", "تنیس", "ورزش")
        ),
        CategoryIcon(
            name = "sports_golf",
            displayName = "Golf",
            icon = Icons.Filled.SportsGolf,
            keywords = listOf("golf", "sports", "game", "گلف", "ورزش")
        ),
        CategoryIcon(
            name = "sports_baseball",
            displayName = "Baseball",
            icon = Icons.Filled.SportsBaseball,
            keywords = listOf("baseball", "sports", "game", "بیسبال", "ورزش")
        ),
        CategoryIcon(
            name = "pool",
            displayName = "Swimming",
            icon = Icons.Filled.Pool,
            keywords = listOf("swimming", "pool", "water", "شنا", "استخر")
        ),
        
        // ==================== MORE SHOPPING ====================
        CategoryIcon(
            name = "storefront",
            displayName = "Storefront",
            icon = Icons.Filled.Storefront,
            keywords = listOf("store", "shop", "front", "مغازه", "ویترین")
        ),
        CategoryIcon(
            name = "local_atm",
            displayName = "ATM",
            icon = Icons.Filled.LocalAtm,
            keywords = listOf("atm", "cash", "money", "خودپرداز", "پول نقد")
        ),
        CategoryIcon(
            name = "card_giftcard",
            displayName = "Gift Card",
            icon = Icons.Filled.CardGiftcard,
            keywords = listOf("gift", "card", "present", "کارت هدیه", "هدیه")
        ),
        CategoryIcon(
            name = "production_quantity_limits",
            displayName = "Quantity",
            icon = Icons.Filled.ProductionQuantityLimits,
            keywords = listOf("quantity", "limit", "amount", "مقدار", "محدودیت")
        ),
        CategoryIcon(
            name = "price_check",
            displayName = "Price Check",
            icon = Icons.Filled.PriceCheck,
            keywords = listOf("price", "check", "compare", "قیمت", "مقایسه")
        ),
        CategoryIcon(
            name = "sell",
            displayName = "Sell",
            icon = Icons.Filled.Sell,
            keywords = listOf("sell", "sale", "transaction", "فروش", "معامله")
        ),
        
        // ==================== MORE UTILITIES ====================
        CategoryIcon(
            name = "gas_meter",
            displayName = "Gas Meter",
            icon = Icons.Filled.GasMeter,
            keywords = listOf("gas", "meter", "utility", "گاز", "کنتور")
        ),
        CategoryIcon(
            name = "electric_meter",
            displayName = "Electric Meter",
            icon = Icons.Filled.ElectricMeter,
            keywords = listOf("electric", "meter", "utility", "برق", "کنتور")
        ),
        CategoryIcon(
            name = "water_damage",
            displayName = "Water Damage",
            icon = Icons.Filled.WaterDamage,
            keywords = listOf("water", "damage", "leak", "آب", "نشتی")
        ),
        CategoryIcon(
            name = "plumbing",
            displayName = "Plumbing",
            icon = Icons.Filled.Plumbing,
            keywords = listOf("plumbing", "pipes", "water", "لوله کشی", "آب")
        ),
        CategoryIcon(
            name = "cable",
            displayName = "Cable",
            icon = Icons.Filled.Cable,
            keywords = listOf("cable", "tv", "internet", "کابل", "تلویزیون")
        ),
        CategoryIcon(
            name = "security",
            displayName = "Security",
            icon = Icons.Filled.Security,
            keywords = listOf("security", "alarm", "protection", "امنیت", "دزدگیر")
        ),
        CategoryIcon(
            name = "smoke_free",
            displayName = "Smoke Free",
            icon = Icons.Filled.SmokeFree,
            keywords = listOf("smoke", "detector", "safety", "no smoking", "دتکتور دود", "ایمنی", "ممنوع سیگار")
        ),
        
        // ==================== MORE EDUCATION ====================
        CategoryIcon(
            name = "grade",
            displayName = "Grade",
            icon = Icons.Filled.Grade,
            keywords = listOf("grade", "score", "education", "نمره", "آموزش")
        ),
        CategoryIcon(
            name = "quiz",
            displayName = "Quiz",
            icon = Icons.Filled.Quiz,
            keywords = listOf("quiz", "test", "education", "آزمون", "تست")
        ),
        CategoryIcon(
            name = "assignment",
            displayName = "Assignment",
            icon = Icons.Filled.Assignment,
            keywords = listOf("assignment", "homework", "task", "تکلیف", "وظیفه")
        ),
        CategoryIcon(
            name = "history_edu",
            displayName = "History",
            icon = Icons.Filled.HistoryEdu,
            keywords = listOf("history", "education", "past", "تاریخ", "گذشته")
        ),
        CategoryIcon(
            name = "biotech",
            displayName = "Science Lab",
            icon = Icons.Filled.Biotech,
            keywords = listOf("science", "lab", "research", "علم", "آزمایشگاه")
        ),
        CategoryIcon(
            name = "psychology_alt",
            displayName = "Psychology",
            icon = Icons.Filled.PsychologyAlt,
            keywords = listOf("psychology", "mind", "mental", "روانشناسی", "ذهن")
        ),
        
        // ==================== MORE TECHNOLOGY ====================
        CategoryIcon(
            name = "devices",
            displayName = "Devices",
            icon = Icons.Filled.Devices,
            keywords = listOf("devices", "technology", "gadgets", "دستگاه", "فناوری")
        ),
        CategoryIcon(
            name = "desktop_windows",
            displayName = "Desktop",
            icon = Icons.Filled.DesktopWindows,
            keywords = listOf("desktop", "computer", "pc", "دسکتاپ", "رایانه")
        ),
        CategoryIcon(
            name = "tablet",
            displayName = "Tablet",
            icon = Icons.Filled.Tablet,
            keywords = listOf("tablet", "ipad", "device", "تبلت", "آیپد")
        ),
        CategoryIcon(
            name = "watch",
            displayName = "Watch",
            icon = Icons.Filled.Watch,
            keywords = listOf("watch", "smartwatch", "time", "ساعت", "زمان")
        ),
        CategoryIcon(
            name = "keyboard",
            displayName = "Keyboard",
            icon = Icons.Filled.Keyboard,
            keywords = listOf("keyboard", "typing", "computer", "کیبورد", "تایپ")
        ),
        CategoryIcon(
            name = "mouse",
            displayName = "Mouse",
            icon = Icons.Filled.Mouse,
            keywords = listOf("mouse", "computer", "click", "ماوس", "کامپیوتر")
        ),
        CategoryIcon(
            name = "speaker",
            displayName = "Speaker",
            icon = Icons.Filled.Speaker,
            keywords = listOf("speaker", "audio", "sound", "بلندگو", "صدا")
        ),
        
        // ==================== MORE LIFESTYLE ====================
        CategoryIcon(
            name = "self_care",
            displayName = "Self Care",
            icon = Icons.Filled.SelfImprovement,
            keywords = listOf("self", "care", "wellness", "مراقبت شخصی", "سلامت")
        ),
        CategoryIcon(
            name = "local_laundry_service",
            displayName = "Laundry",
            icon = Icons.Filled.LocalLaundryService,
            keywords = listOf("laundry", "washing", "clothes", "شستشو", "لباس")
        ),
        CategoryIcon(
            name = "content_cut",
            displayName = "Haircut",
            icon = Icons.Filled.ContentCut,
            keywords = listOf("haircut", "salon", "beauty", "آرایشگاه", "زیبایی")
        ),
        CategoryIcon(
            name = "dry_cleaning",
            displayName = "Dry Cleaning",
            icon = Icons.Filled.DryCleaning,
            keywords = listOf("dry", "cleaning", "clothes", "خشکشویی", "لباس")
        ),
        
        // ==================== MISC & OTHERS ====================
        CategoryIcon(
            name = "more_horiz",
            displayName = "Other",
            icon = Icons.Filled.MoreHoriz,
            keywords = listOf("other", "misc", "general", "دیگر", "متفرقه")
        ),
        CategoryIcon(
            name = "category",
            displayName = "Category",
            icon = Icons.Filled.Category,
            keywords = listOf("category", "group", "organize", "دسته بندی", "گروه")
        ),
        CategoryIcon(
            name = "label",
            displayName = "Label",
            icon = Icons.Filled.Label,
            keywords = listOf("label", "tag", "mark", "برچسب", "علامت")
        ),
        CategoryIcon(
            name = "star",
            displayName = "Star",
            icon = Icons.Filled.Star,
            keywords = listOf("star", "favorite", "important", "ستاره", "مهم")
        ),
        CategoryIcon(
            name = "flag",
            displayName = "Flag",
            icon = Icons.Filled.Flag,
            keywords = listOf("flag", "mark", "important", "پرچم", "علامت")
        ),
        CategoryIcon(
            name = "receipt",
            displayName = "Receipt",
            icon = Icons.Filled.Receipt,
            keywords = listOf("receipt", "bill", "payment", "رسید", "قبض")
        ),
        CategoryIcon(
            name = "event",
            displayName = "Event",
            icon = Icons.Filled.Event,
            keywords = listOf("event", "calendar", "date", "رویداد", "تقویم")
        ),
        CategoryIcon(
            name = "schedule",
            displayName = "Schedule",
            icon = Icons.Filled.Schedule,
            keywords = listOf("schedule", "time", "clock", "زمان بندی", "ساعت")
        ),
        CategoryIcon(
            name = "build",
            displayName = "Tools",
            icon = Icons.Filled.Build,
            keywords = listOf("tools", "repair", "fix", "ابزار", "تعمیر")
        ),
        CategoryIcon(
            name = "settings",
            displayName = "Settings",
            icon = Icons.Filled.Settings,
            keywords = listOf("settings", "config", "options", "تنظیمات", "پیکربندی")
        )
    )

    /**
     * Get icon by name
     */
    fun getIconByName(name: String): CategoryIcon? {
        // Matching is exact and case-sensitive, and `find` returns the first entry in list order.
        // Each name in `availableIcons` is unique, so at most one entry matches. An
        // unknown or empty name returns null, so callers need their own fallback icon.
        return availableIcons.find { it.name == name }
    }
    
    /**
     * Search icons by keyword (supports both English and Persian)
     */
    fun searchIcons(query: String): List<CategoryIcon> {
        // An empty or whitespace-only query returns the full list itself, in declaration order,
        // rather than a filtered copy. This means a blank search box shows every icon.
        if (query.isBlank()) return availableIcons
        
        // Kotlin's lowercase() does not depend on the device locale, so the same query gives the
        // same result on every device. Persian letters have no case, so Persian queries are
        // matched exactly as typed. The query is not trimmed: the string "bank " keeps its
        // trailing space, so it only matches fields where "bank" is followed by a space. For
        // "Bank" the result is "bank", which hits account_balance and credit_card through their
        // keyword "bank".
        val lowerQuery = query.lowercase()
        // filter builds a new list in declaration order, and each entry appears at most once even
        // if several of its fields match. The || chain stops at the first field that matches, and
        // any() stops at the first matching keyword. Because this is substring matching, results
        // can be broad: "car" hits directions_car, and also credit_card through its key and every
        // entry with the keyword "care", such as healing and child_care. A multi-word Persian
        // keyword like "کسب و کار" matches the query "کار" too. If nothing matches, the result is
        // an empty list, not null.
        return availableIcons.filter { categoryIcon ->
            categoryIcon.name.lowercase().contains(lowerQuery) ||
            categoryIcon.displayName.lowercase().contains(lowerQuery) ||
            categoryIcon.keywords.any { it.lowercase().contains(lowerQuery) }
        }
    }
}
