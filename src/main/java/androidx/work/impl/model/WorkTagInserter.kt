package androidx.work.impl.model

// Inserts a WorkTag row for each of the given tags of the work.
fun WorkTagDao.insertTagsForWork(id: String, tags: Set<String>) {
    // Inserts one row per tag; an empty set inserts nothing.
    for (tag in tags) {
        insert(WorkTag(tag, id))
    }
}

// Delegates to insertTagsForWork.
fun WorkTagDao.insertTagsForWorkDefault(id: String, tags: Set<String>) {
    insertTagsForWork(id, tags)
}
