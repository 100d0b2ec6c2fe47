/*
 * Paging parameters with Lombok accessors; the defaults ask for page 1 with size 10.
 */
package me.beldatia.commons.model;

import lombok.Data;

@Data
public class PageReqeust {
    private int page = 1;
    private int size = 10;
}
