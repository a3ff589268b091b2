package com.quarazo.user.tharindianidhi_new;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import b.c.b.c0;
import b.c.b.d0;
import b.c.b.e0;
import b.c.b.j;
import b.c.b.k;
import b.c.b.o;
import b.c.b.q0.b3;
import b.c.b.q0.c2;
import b.c.b.q0.z1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MoneyReceipt extends AppCompatActivity {
    ImageView backButton;
    Button printButton;

    public void addMetaData(j document) {
        document.e("Money Receipt");
        document.d("Person Info");
        document.c("Personal,\tEducation, Skills");
        document.a("TAG");
        document.b("TAG");
    }

    public void addContent(j document) throws k {
        o mCatFont = new o(o.b_2.TIMES_ROMAN, 18.0F, 1);
        o sHead = new o(o.b_2.TIMES_ROMAN, 22.0F, 5, b.c.b.d_2.c);
        o plainFont = new o(o.b_2.TIMES_ROMAN, 12.0F, 1);
        o bold = new o(o.b_2.TIMES_ROMAN, 12.0F, 0);
        d0 paragraph = new d0();
        paragraph.a(sHead);
        c2 table1 = new c2(1);
        table1.d(100.0f);
        z1 cell = new z1(new d0(""));
        cell.b(2);
        table1.a(cell);
        paragraph.a(mCatFont);
        paragraph.a("Money Receipt\n \n");
        paragraph.a(1);
        document.a(paragraph);
        document.a(table1);



        document.a(table1);


        d0 preface = new d0();
        preface.a(plainFont);
        preface.a("\n \n Branch Name & Code :\n");
        preface.a("Received with thanks from : test\n");
        preface.a("Address : tEST" + "            " + "Application No : 01"+"\n");
        preface.a("Customer No : 0010000001" + "            " + "Plan Code : RD-2 \n");
        preface.a("Term : 24 Months" + "            " + "  Mode : Mly.\n");
        preface.a("Total Amount : 100.00" + "            " + "Member Code : HOK000000\n");
        preface.a("Member Name : TEST" + "            " + "Installments Paid : 1\n");
        preface.a("Total Deposite Till Date : 100" + "            " + "Next Due Inst : 10\n");
        preface.a("Next Due Installment Date : 26/11/2017" + "\n \n");
        preface.a(1);
        document.a(preface);

        document.a(table1);
        document.a(table1);

        e0 paragraph3= new d0();
        paragraph3.a(plainFont);
        paragraph3.a("\n \n Receipt : \n ");
        paragraph3.a(bold);
        paragraph3.a("\nI am Mr. XYZ. I am Android Application Developer at ExampleSoft.");
        paragraph3.a(plainFont);
        document.a(paragraph3);

        document.b();
    }
    public void openPdf() {
        createPdf();
        File file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/PDF//Name.pdf");
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                startActivity(target);
            }
            catch (ActivityNotFoundException e) {
                Toast.makeText(MoneyReceipt.this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }

    }

    public void  createPdf(){

        String file_path = Environment.getExternalStorageDirectory().toString()+"/PDF/Name.pdf";
        j document = new j(c0.a);
        String directory_path = Environment.getExternalStorageDirectory().toString();

        File file = new File(directory_path + "/PDF");
        file.mkdirs();
        try {
            b3.a(document, new FileOutputStream(file_path));
            document.a();
            this.addMetaData(document);
            this.addContent(document);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (k e) {
            e.printStackTrace();
        }

        document.close();
        Toast.makeText(this,"PDF File is Created. Location : "+file_path,Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_receipt);

        backButton=(ImageView)findViewById(R.id.iv_back_btn_mny_rcpt);
        printButton=(Button)findViewById(R.id.btn_print);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoneyReceipt.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });

        printButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPdf();
            }
        });

    }
}
