/*
 * Declares reading one chapter-list record by book id and bulk-inserting records.
 */
package app.data.dao;

import com.teltavik.manga.page.novel.bean.CataloguesBean;

public  interface  CatalogueDao {
    public CataloguesBean queryCatalogue(int bookId);
    public long[] insertCatalogues(CataloguesBean... catalogueBean);
}
