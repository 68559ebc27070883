package com.teltavik.manga.page.author.model.bean;

/**
 * Answer of author/book/add: the id of the created book.
 */
public class BookId {
    public int bookId;
}
