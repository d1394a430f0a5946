package com.selnotix.cwealth.adapter.portfolio;

// 表格各个组成部分
enum Table {
    title, head, body, page
}
